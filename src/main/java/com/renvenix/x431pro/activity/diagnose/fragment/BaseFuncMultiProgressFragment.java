/*
 * Runs a battery analysis screen with a menu list on the left and a shared right-hand area that
 * several panels draw into. Data arrives as beans pushed through the callback registered with the
 * FuncMultiProgressUtil singleton. onAttach reads an initial menu bean from the arguments and asks
 * for the first entry half a second later. onActivityCreated registers batteryCallBack and binds
 * the menu, and onDestroy unregisters it. A menu click sends the chosen task id back through
 * feedBackMenuFunctionJson, and the reply returns to batteryCallBack, which routes each bean by
 * its sub-mode string. The fields subMode, funType, switchingMenu and loadingShown are the state
 * shared by incoming data, menu clicks and the back key.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionMainUiDataBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;

import battery.analysis.ui.BatteryAnalysisPanel;
import support.base.diag.activity.battery.panel.data.BatteryDataPanel;
import e.h.x.a.t.b.faultcode.FaultCodeView;
import e.h.x.a.t.b.multiinput.MultiInputView;
import support.base.diag.activity.battery.panel.pack.BatteryPackPanel;

import e.h.e.b.ClickGuard;
import e.core.framework.log.Logger;
import e.h.h.g.ToastUtils;
import app.util.AppUtils;
import com.vendor.app.ui.dialog.DialogUtil;

import java.util.ArrayList;

public class BaseFuncMultiProgressFragment extends BaseDiagnoseFragment implements AdapterView.OnItemClickListener {

    /**
     * Assigned in onCreateFragmentView; its adapter and click listener are attached only on the
     * first run of updateFunctionList.
     */
    public ListView menuListView;
    public LayoutInflater layoutInflater;
    public FunctionMenuAdapter menuAdapter;
    public String title;
    /**
     * Holds the sub-mode string last handled, set by onAttach and by every branch of
     * batteryCallBack; onKeyDown reads it to choose between pausing feedback and sending a back
     * request.
     */
    public String subMode;
    public View leftMenuView;
    public View rightTopItemsView;
    public int textColor;
    public boolean smallScreen;
    /**
     * analysisPanel is built in onAttach, while the four views below are built in
     * onCreateFragmentView and all share the view_page_container layout.
     */
    public BatteryAnalysisPanel analysisPanel;
    public MultiInputView multiInputView;
    public FaultCodeView faultCodeView;
    public BatteryPackPanel packPanel;
    public BatteryDataPanel dataPanel;
    /**
     * Both lists start empty so onActivityCreated can run before any menu data exists; a 0x0100
     * bean replaces them with new list instances rather than filling these.
     */
    public ArrayList<FunctionDataBean> functionList = new ArrayList<>();
    public ArrayList<FunctionInfoDataBean> functionInfoList = new ArrayList<>();
    /**
     * Reset to -1 on every menu switch; setSelectedIndex changes it and it is passed to
     * toggleFullScreen.
     */
    public int selectedIndex = -1;

    // Set after a menu item is picked; live data updates are ignored until the first battery data arrives.
    public boolean switchingMenu = false;
    /**
     * Function type of the active menu entry, taken from the clicked item and overridden by a
     * battery bean's s_type unless that is -1; every analysisPanel data call receives it.
     */
    public int funType = 0;
    /**
     * Starts at -1 so the first click on any row, row 0 included, passes the same-row check in
     * onItemClick.
     */
    public int currentPosition = -1;
    /**
     * True while the loading dialog opened by onItemClick is showing; the next bean of any
     * sub-mode dismisses it first.
     */
    public boolean loadingShown = false;
    /**
     * Checks the sub-mode against a fixed chain of case-insensitive matches, each branch
     * returning, so at most one handler runs per bean. Battery sub-modes come in pairs: 0x0401,
     * 0x0411 and 0x0421 carry a full snapshot that clears switchingMenu, while 0x0402, 0x0412 and
     * 0x0422 carry updates that are dropped while switchingMenu is still set. For example, after a
     * click sets switchingMenu, 0x0402 beans are ignored until a 0x0401 bean clears the flag.
     */
    public final FuncMultiProgressUtil.IFuncBatteryCallBack batteryCallBack = new FuncMultiProgressUtil.IFuncBatteryCallBack() {
        @Override
        public void updateDiagnoseData(FunctionBasicBean functionBasicBean) {
            if (BaseFuncMultiProgressFragment.this.loadingShown) {
                DialogUtil.dismissLoading(BaseFuncMultiProgressFragment.this.mContext);
                BaseFuncMultiProgressFragment.this.loadingShown = false;
            }
            // Replaces the whole menu: both lists and the title are swapped in, the list view is
            // refreshed on the UI thread, and the panel's menu units are refilled only when the
            // info list is non-empty.
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0100")) {
                BaseFuncMultiProgressFragment.this.subMode = "0x0100";
                FunctionMainUiDataBean functionMainUiDataBean = (FunctionMainUiDataBean) functionBasicBean;
                BaseFuncMultiProgressFragment.this.functionList = functionMainUiDataBean.getFunctionDataBeanArrayList();
                BaseFuncMultiProgressFragment.this.functionInfoList = functionMainUiDataBean.getFunctionInfoDataBeanArrayList();
                BaseFuncMultiProgressFragment.this.title = functionMainUiDataBean.getTitle();
                BaseFuncMultiProgressFragment.this.updateFunctionList(BaseFuncMultiProgressFragment.this.functionList);
                if (BaseFuncMultiProgressFragment.this.functionInfoList.size() > 0) {
                    BaseFuncMultiProgressFragment.this.analysisPanel.fillMenuUnits(BaseFuncMultiProgressFragment.this.functionInfoList);
                    BaseFuncMultiProgressFragment.this.analysisPanel.refreshMenuItemViews(BaseFuncMultiProgressFragment.this.functionInfoList);
                    return;
                }
                return;
            }
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0101")) {
                // Only the enable state of the known menu items is refreshed
                ArrayList<FunctionDataBean> functionDataBeanArrayList = ((FunctionMainUiDataBean) functionBasicBean).getFunctionDataBeanArrayList();
                // Matches entries by task id with a nested scan; entries in the update with no
                // match are not added, and current entries with no match keep their old enable
                // state.
                for (FunctionDataBean next : BaseFuncMultiProgressFragment.this.functionList) {
                    for (FunctionDataBean next2 : functionDataBeanArrayList) {
                        if (next.getTask_id() == next2.getTask_id()) {
                            next.setEnable(next2.isEnable());
                            break;
                        }
                    }
                }
                // Passing the same list instance again is what triggers notifyDataSetChanged so
                // the new enable states are redrawn.
                BaseFuncMultiProgressFragment.this.menuAdapter.setFunctionList(BaseFuncMultiProgressFragment.this.functionList);
                return;
            }
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0401")) {
                BaseFuncMultiProgressFragment.this.switchingMenu = false;
                BaseFuncMultiProgressFragment.this.subMode = "0x0401";
                FunctionBatterybean functionBatterybean = (FunctionBatterybean) functionBasicBean;
                // An s_type of -1 keeps the funType chosen from the menu; any other value replaces
                // it before the panel call.
                if (functionBatterybean.getS_type() != -1) {
                    BaseFuncMultiProgressFragment.this.funType = functionBatterybean.getS_type();
                }
                BaseFuncMultiProgressFragment.this.analysisPanel.onGroupBatteryReceived(functionBatterybean, BaseFuncMultiProgressFragment.this.funType);
                return;
            }
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0402")) {
                // Updates for the previous menu entry can still arrive after a click, so they are
                // skipped until the matching snapshot clears switchingMenu.
                if (BaseFuncMultiProgressFragment.this.switchingMenu) {
                    return;
                }
                BaseFuncMultiProgressFragment.this.subMode = "0x0402";
                BaseFuncMultiProgressFragment.this.analysisPanel.onDataStreamUpdate(functionBasicBean, BaseFuncMultiProgressFragment.this.funType);
                return;
            }
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0411")) {
                BaseFuncMultiProgressFragment.this.switchingMenu = false;
                BaseFuncMultiProgressFragment.this.subMode = "0x0411";
                FunctionBatterybean functionBatterybean2 = (FunctionBatterybean) functionBasicBean;
                if (functionBatterybean2.getS_type() != -1) {
                    BaseFuncMultiProgressFragment.this.funType = functionBatterybean2.getS_type();
                }
                BaseFuncMultiProgressFragment.this.analysisPanel.onPackBatteryReceived(functionBatterybean2, BaseFuncMultiProgressFragment.this.funType);
                return;
            }
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0412")) {
                if (BaseFuncMultiProgressFragment.this.switchingMenu) {
                    return;
                }
                BaseFuncMultiProgressFragment.this.subMode = "0x0412";
                BaseFuncMultiProgressFragment.this.analysisPanel.onPackDataUpdate(functionBasicBean, BaseFuncMultiProgressFragment.this.funType);
                return;
            }
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0421")) {
                BaseFuncMultiProgressFragment.this.switchingMenu = false;
                BaseFuncMultiProgressFragment.this.subMode = "0x0421";
                FunctionBatterybean functionBatterybean3 = (FunctionBatterybean) functionBasicBean;
                if (functionBatterybean3.getS_type() != -1) {
                    BaseFuncMultiProgressFragment.this.funType = functionBatterybean3.getS_type();
                }
                BaseFuncMultiProgressFragment.this.analysisPanel.onBatteryVoltageTemperatureReceived(functionBatterybean3, BaseFuncMultiProgressFragment.this.funType);
                return;
            }
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0422")) {
                if (BaseFuncMultiProgressFragment.this.switchingMenu) {
                    return;
                }
                BaseFuncMultiProgressFragment.this.subMode = "0x0422";
                BaseFuncMultiProgressFragment.this.analysisPanel.onVoltageTemperatureUpdate(functionBasicBean, BaseFuncMultiProgressFragment.this.funType);
                return;
            }
            // The 0x03 and later branches do not touch switchingMenu or funType; each forwards the
            // bean to its own view.
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x03")) {
                BaseFuncMultiProgressFragment.this.subMode = "0x03";
                BaseFuncMultiProgressFragment.this.packPanel.loadData(functionBasicBean);
                return;
            }
            // The two fault-code sub-modes share one handler, and the exact string is passed on so
            // the view can tell them apart.
            if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0540") || functionBasicBean.getSub_mode().equalsIgnoreCase("0x0541")) {
                BaseFuncMultiProgressFragment.this.subMode = functionBasicBean.getSub_mode();
                BaseFuncMultiProgressFragment.this.faultCodeView.loadFaultCodes(functionBasicBean, BaseFuncMultiProgressFragment.this.subMode);
            } else if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0500")) {
                BaseFuncMultiProgressFragment.this.subMode = "0x0500";
                BaseFuncMultiProgressFragment.this.dataPanel.loadData(functionBasicBean);
            } else if (functionBasicBean.getSub_mode().equalsIgnoreCase("0x0580")) {
                BaseFuncMultiProgressFragment.this.subMode = "0x0580";
                BaseFuncMultiProgressFragment.this.multiInputView.loadInputData(functionBasicBean);
            }
        }
    };

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public boolean isSmallScreen() {
        return this.smallScreen;
    }

    /**
     * Posts the work through runOnUiThread, which runs at once when already on the UI thread. The
     * adapter and item-click listener are created on the first call only; later calls just swap
     * the list shown.
     */
    public void updateFunctionList(ArrayList<FunctionDataBean> arrayList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseFuncMultiProgressFragment.this.menuAdapter == null) {
                    BaseFuncMultiProgressFragment.this.menuAdapter = new FunctionMenuAdapter();
                    BaseFuncMultiProgressFragment.this.menuListView.setOnItemClickListener(BaseFuncMultiProgressFragment.this);
                    BaseFuncMultiProgressFragment.this.menuListView.setAdapter(BaseFuncMultiProgressFragment.this.menuAdapter);
                }
                BaseFuncMultiProgressFragment.this.menuAdapter.setFunctionList(arrayList);
            }
        });
    }

    @Override
    public int getWindowPercent() {
        return windowPercent;
    }

    /**
     * Indices 0, 1 and 6 also set the title to the battery test string; other values change only
     * the stored index.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (index == 0 || index == 1 || index == 6) {
            setTitle(R.string.batteryTest);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Registers batteryCallBack with the singleton so beans start arriving here, then builds
        // the bottom bar. Button indices follow the string order given to initBottomView: full
        // screen, dynamic analysis, reference, report.
        super.onActivityCreated(bundle);
        resetRightEnable(PRINT_BUTTON, false);
        FuncMultiProgressUtil.getInstance().setiFuncBatteryCallBack(this.batteryCallBack);
        initBottomView(new String[0], R.string.full_screen, R.string.dynamic_analysis, R.string.reference_v,
                R.string.btn_report);
        View bottomButtonView = getBottomButtonView(R.string.reference_v);
        View bottomButtonView2 = getBottomButtonView(R.string.dynamic_analysis);
        // 8 is View.GONE, so the reference and dynamic analysis buttons start hidden; both views
        // are then handed to the analysis panel.
        bottomButtonView.setVisibility(View.GONE);
        bottomButtonView2.setVisibility(View.GONE);
        // functionList may already hold the menu read in onAttach, so the list can show entries
        // before any callback arrives.
        updateFunctionList(this.functionList);
        if (this.functionInfoList.size() > 0) {
            this.analysisPanel.refreshMenuItemViews(this.functionInfoList);
        }
        this.analysisPanel.setPanelViews(bottomButtonView, bottomButtonView2);
        setTitle(this.title);
    }

    @Override
    public void onAttach(Activity activity) {
        // Creates analysisPanel with the initial empty info list; if a menu bean is present, the
        // replaced list is handed to fillMenuUnits separately.
        super.onAttach(activity);
        FuncMultiProgressUtil.getInstance().setWebRemote(MainActivity.getWebRemote());
        this.layoutInflater = activity.getLayoutInflater();
        this.analysisPanel = new BatteryAnalysisPanel(activity, this.functionInfoList, this.layoutInflater, this);
        Bundle arguments = getArguments();
        // Falls back to getBundle when no arguments were set; without either, the menu stays empty
        // until a 0x0100 bean arrives through the callback.
        if (arguments == null) {
            arguments = getBundle();
        }
        if (arguments != null) {
            FunctionBasicBean functionBasicBean = (FunctionBasicBean) arguments.getSerializable("diagnose_data");
            if (functionBasicBean != null && functionBasicBean.getSub_mode().equalsIgnoreCase("0x0100")) {
                this.subMode = "0x0100";
                FunctionMainUiDataBean functionMainUiDataBean = (FunctionMainUiDataBean) functionBasicBean;
                this.functionList = functionMainUiDataBean.getFunctionDataBeanArrayList();
                this.functionInfoList = functionMainUiDataBean.getFunctionInfoDataBeanArrayList();
                this.title = functionMainUiDataBean.getTitle();
                if (this.functionInfoList.size() > 0) {
                    this.analysisPanel.fillMenuUnits(this.functionInfoList);
                }
                // Open the first menu entry shortly after attaching
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Expects functionList to hold at least one entry, since get(0) throws on
                        // an empty list. Example: 500 ms after attaching, funType takes entry 0's
                        // fun type and its task id is sent under 0x0100, as if the first row had
                        // been clicked.
                        BaseFuncMultiProgressFragment.this.funType = BaseFuncMultiProgressFragment.this.functionList.get(0).getFunType();
                        FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson("0x0100", BaseFuncMultiProgressFragment.this.functionList.get(0).getTask_id());
                    }
                }, 500L);
            }
        }
        this.textColor = AppUtils.getThemeColor(activity, R.attr.theme_TextColor);
        // A device type of 0 counts as a small screen; onResume checks it again.
        this.smallScreen = AppUtils.getDeviceType(activity) == 0;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Needs analysisPanel from onAttach, which runs first, to bind the record views into this
        // layout.
        View view = layoutInflater.inflate(R.layout.fragment_batterypack_check, viewGroup, false);
        LinearLayout pageContainer = (LinearLayout) view.findViewById(R.id.view_page_container);
        LinearLayout itemContainer = (LinearLayout) view.findViewById(R.id.view_item_container);
        this.menuListView = (ListView) view.findViewById(R.id.list_view_menu);
        this.leftMenuView = view.findViewById(R.id.view_left_menu);
        this.rightTopItemsView = view.findViewById(R.id.view_right_top_items);
        this.analysisPanel.bindRecordViews(view, pageContainer, itemContainer);
        this.multiInputView = new MultiInputView(this.mContext, this.layoutInflater, this, pageContainer);
        this.packPanel = new BatteryPackPanel(this.mContext, this.layoutInflater, this, pageContainer);
        this.dataPanel = new BatteryDataPanel(this.mContext, this.layoutInflater, this, pageContainer);
        this.faultCodeView = new FaultCodeView(this.mContext, this.layoutInflater, this, pageContainer);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the singleton's callback so beans stop reaching this destroyed fragment and its
        // views.
        FuncMultiProgressUtil.getInstance().setiFuncBatteryCallBack(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicking the row already active does nothing, so one menu entry is never requested twice
        // in a row.
        if (this.currentPosition != position) {
            // Clicks closer together than 500 ms are dropped by ClickGuard.
            if (ClickGuard.isFastClick(500L, 8978)) {
                return;
            }
            // A menu switch is refused while the analysis panel is recording; a toast explains
            // why.
            if (this.analysisPanel.isRecording()) {
                ToastUtils.toastText(this.mContext, R.string.dynamic_analysis_stop_tip);
                return;
            }
            // A disabled row leaves currentPosition unchanged, so that row can be clicked again
            // once a 0x0101 bean enables it.
            if (!this.functionList.get(position).isEnable()) {
                Logger.debug("tester", "onItemClick 该菜单已经禁能");
                return;
            }
            this.loadingShown = true;
            DialogUtil.showLoading(this.mContext, R.string.volatage_loading);
            this.currentPosition = position;
            // Blocks update beans for the old entry until the new entry's snapshot clears this
            // flag in batteryCallBack.
            this.switchingMenu = true;
            this.menuAdapter.setSelectedPosition(position);
            this.selectedIndex = -1;
            this.funType = this.functionList.get(position).getFunType();
            FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson("0x0100", this.functionList.get(position).getTask_id());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // In the six battery sub-modes back only pauses panel feedback; in any other sub-mode that
        // sub-mode is sent with task id 0. Once a sub-mode is known, back is always consumed, so
        // the default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.subMode != null) {
            if (!this.subMode.equalsIgnoreCase("0x0402") && !this.subMode.equalsIgnoreCase("0x0401") && !this.subMode.equalsIgnoreCase("0x0411") && !this.subMode.equalsIgnoreCase("0x0412") && !this.subMode.equalsIgnoreCase("0x0421") && !this.subMode.equalsIgnoreCase("0x0422")) {
                FuncMultiProgressUtil.getInstance().feedBackMenuFunctionJson(this.subMode, 0);
            } else {
                this.analysisPanel.setFeedbackPaused(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.smallScreen = AppUtils.getDeviceType(getActivity()) == 0;
    }

    @Override
    public void onSelectReportFormatBack() {
        this.analysisPanel.generateReport();
    }

    @Override
    public void rightBottomClickEvent(int index, View view) {
        // The index follows the order of the strings given to initBottomView: 0 toggles full
        // screen, 1 toggles recording, 2 opens the reference dialog, and 3 passes the fault codes
        // held by faultCodeView to the analysis panel.
        super.rightBottomClickEvent(index, view);
        if (index == 0) {
            this.analysisPanel.toggleFullScreen(this.leftMenuView, this.rightTopItemsView, this.selectedIndex);
        } else if (index == 1) {
            this.analysisPanel.toggleRecording();
        } else if (index == 2) {
            this.analysisPanel.showStandardDialog();
        } else if (index == 3) {
            this.analysisPanel.onFaultCodesReceived(this.faultCodeView.getFaultCodes());
        }
    }

    /**
     * Binds the menu list to a list of FunctionDataBean entries and draws the selected row and
     * disabled rows differently.
     */
    public class FunctionMenuAdapter extends BaseAdapter {

        public ArrayList<FunctionDataBean> items;
        /**
         * Starts at 0, so the first row shows as selected before any click.
         */
        public int selectedPosition = 0;
        public final LayoutInflater inflater = LayoutInflater.from(BaseFuncMultiProgressFragment.this.mContext);
        public final int itemBackground = AppUtils.getThemeResourceId(BaseFuncMultiProgressFragment.this.mContext, R.attr.diagnoseItemBackground);
        public final int selectedBackground;

        public FunctionMenuAdapter() {
            this.selectedBackground = R.drawable.rectangle_bk_14;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        public void setFunctionList(ArrayList<FunctionDataBean> arrayList) {
            // Stores the caller's list by reference; a later change to that list shows up after
            // the next notifyDataSetChanged.
            this.items = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (this.items == null) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an index past the end; only the upper bound is checked.
            if (position < this.items.size()) {
                return this.items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Reuses recycled rows through the ViewHolder tag so findViewById runs only when a row
            // is first inflated.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = this.inflater.inflate(R.layout.select_menu_item, null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_menu_name);
                viewHolder.rootView = (LinearLayout) view.findViewById(R.id.root_item_view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameView.setText(this.items.get(position).getName());
            // The background always follows the selection. Text color changes only for a disabled
            // row that is selected, which gets grey_400; every other row keeps the theme text
            // color.
            if (!this.items.get(position).isEnable()) {
                viewHolder.nameView.setTextColor(this.selectedPosition == position ? BaseFuncMultiProgressFragment.this.mContext.getResources().getColor(R.color.grey_400) : BaseFuncMultiProgressFragment.this.textColor);
                viewHolder.rootView.setBackgroundResource(this.selectedPosition != position ? this.itemBackground : this.selectedBackground);
            } else {
                viewHolder.nameView.setTextColor(BaseFuncMultiProgressFragment.this.textColor);
                viewHolder.rootView.setBackgroundResource(this.selectedPosition != position ? this.itemBackground : this.selectedBackground);
            }
            return view;
        }

        /**
         * Caches the row's root layout and name label so getView can update recycled rows without
         * looking them up again.
         */
        public class ViewHolder {
            public LinearLayout rootView;
            public TextView nameView;
        }
    }
}
