/*
 * Shows a vehicle's fault codes as a grid of cards and turns each card button's click into either
 * a feedback call through FuncMultiProgressUtil or a help, online-help or search screen.
 * loadFaultCodes is the entry point. It stores the DTC bean and dtcCode, saves the list through
 * FaultCodeFragment and then calls showFaultCodes, which builds or refreshes the grid on the UI
 * thread. The inner FaultCodeAdapter renders each BasicFaultCodeBean and sends every button tap to
 * handleClick with the row position. handleClick then reads the outer faultCodes list and dtcCode,
 * so both must already be set by loadFaultCodes.
 */
package e.h.x.a.t.b.faultcode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDTCInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseFuncMultiProgressFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;

import e.h.e.b.ClickGuard;
import lib.common.core.prefs.PreferenceHelper;
import e.h.h.g.ToastUtils;
import e.h.h.g.j.LanguageUtils;
import com.vendor.app.ui.dialog.AlertDialogHelper;

import java.util.ArrayList;

/**
 * 故障码相关的View
 * 这个View主要用来显示故障码View，并实现故障码中按钮的点击控制。
 *
 */
public class FaultCodeView {

	/**
	 * 当前Activity.
	 */
	public final Context context;

	/**
	 * Inflates the grid container layout in showFaultCodes; the adapter keeps its own inflater for
	 * row views.
	 */
	public final LayoutInflater inflater;

	/**
	 * Created by showFaultCodes only when the fragment is not already on index 3, and reused for
	 * later refreshes.
	 */
	public FaultCodeAdapter adapter;

	/**
	 * Fragment对象.
	 */
	public final BaseFuncMultiProgressFragment fragment;

	/**
	 * 显示Fault Code的grid view.
	 */
	public GridView gridView;

	/**
	 * 显示故障码View的Container.
	 */
	public final LinearLayout container;

	/**
	 * Replaced by loadFaultCodes with the bean's list, so the adapter and handleClick index into
	 * the same list after a refresh.
	 */
	public ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<BasicFaultCodeBean>();

	public FunctionDTCInfoBean dtcInfo;

	/**
	 * Sent as the code of the freeze feedback and checked by the help button; set by
	 * loadFaultCodes.
	 */
	public String dtcCode;

	/**
	 * Fault Code Adapter.
	 */
	public class FaultCodeAdapter extends BaseAdapter {

		/**
		 * Built from the outer context when the adapter is created.
		 */
		public final LayoutInflater inflater = LayoutInflater.from(context);

		public ArrayList<BasicFaultCodeBean> faultCodes;
		/**
		 * Swaps the backing list and asks the grid to redraw, which lets showFaultCodes refresh
		 * without rebuilding the layout.
		 */
		public void setFaultCodes(ArrayList<BasicFaultCodeBean> faultCodes) {
			this.faultCodes = faultCodes;
			notifyDataSetChanged();
		}

		public FaultCodeAdapter(ArrayList<BasicFaultCodeBean> faultCodes) {
			this.faultCodes = faultCodes;
		}
		@Override
		public int getCount() {
			// Requires a non-null list, since the size is read directly.
			return faultCodes.size();
		}

		@Override
		public Object getItem(int position) {
			// A position past the end yields null instead of throwing.
			return position < faultCodes.size() ? faultCodes.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches the row's child views in the row's tag so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView codeView;
			public TextView statusView;
			public TextView infoView;
			public TextView freezeButton;
			public TextView dsButton;
			public TextView helpButton;
			public TextView aboutSearchButton;
			public TextView repairGuideButton;
			public TextView shieldButton;
			public TextView clearCodeButton;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// 更新 View的状态
			ViewHolder holder;
			// Inflates and looks up children only for a new row; a recycled row reuses the holder
			// stored by setTag below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.battery_faultcode_item,
						null);
				holder.codeView = (TextView) convertView
						.findViewById(R.id.tv_code);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.tv_status);
				holder.infoView = (TextView) convertView
						.findViewById(R.id.tv_info);
				holder.freezeButton = (TextView) convertView
						.findViewById(R.id.btn_freeze);
				holder.dsButton = (TextView) convertView
						.findViewById(R.id.btn_ds);
				holder.helpButton = (TextView) convertView
						.findViewById(R.id.btn_help);
				holder.aboutSearchButton = (TextView) convertView
						.findViewById(R.id.about_search);

				holder.repairGuideButton = (TextView) convertView
						.findViewById(R.id.btn_repair_guide);
				holder.clearCodeButton = (TextView) convertView
						.findViewById(R.id.btn_clear_code);
				holder.shieldButton = (TextView) convertView
						.findViewById(R.id.btn_shield);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Text is bound on every call, because a recycled row may still show another code's
			// data.
			BasicFaultCodeBean faultCode = faultCodes.get(position);
			holder.codeView.setText(faultCode.getTitle());
			holder.statusView.setText(faultCode.getStatus());
			holder.infoView.setText(faultCode.getContext());

			//通过btnType判断应该显示哪些按钮
			int btnType = faultCode.getDtcBtnType();
			// Despite its name, true here hides the freeze button. The button is hidden only when
			// the bean reports no freeze and bit 0x02 of btnType is clear. For example, btnType 2
			// shows it even without freeze data.
			boolean hasFreeze = !faultCode.hasFreeze()
					&& ((faultCode.getDtcBtnType() & 0x02) != 0x02);
			holder.freezeButton.setVisibility(hasFreeze ? View.GONE
					: View.VISIBLE);
			// Each remaining button is driven by one bit of btnType. For btnType 36 (4 + 32), the
			// data stream and repair guide buttons show, while clear code (64) and shield (128)
			// stay gone.
			holder.dsButton.setVisibility((btnType & 4) == 4 ? View.VISIBLE
					: View.GONE);
			holder.repairGuideButton
					.setVisibility((btnType & 32) == 32 ? View.VISIBLE
							: View.GONE);
			holder.clearCodeButton
					.setVisibility((btnType & 64) == 64 ? View.VISIBLE
							: View.GONE);
			holder.shieldButton
					.setVisibility((btnType & 128) == 128 ? View.VISIBLE
							: View.GONE);

			// Listeners are rebound on every call so that a recycled row reports its current
			// position, not the one it was created for.
			holder.freezeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick(v, position);
				}
			});

			holder.dsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick(v, position);
				}
			});

			holder.repairGuideButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick(v, position);
				}
			});

			holder.clearCodeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick(v, position);
				}
			});

			holder.shieldButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick(v, position);
				}
			});

			// Help and search are never hidden here, so their listeners are always reachable.
			holder.helpButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick(v, position);
				}
			});

			holder.aboutSearchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick(v, position);
				}
			});
			return convertView;
		}

	}

	public FaultCodeView(Context context, LayoutInflater inflater,
			BaseFuncMultiProgressFragment fragment, LinearLayout container) {
		this.context = context;
		this.inflater = inflater;
		this.fragment = fragment;
		this.container = container;
	}


	public ArrayList<BasicFaultCodeBean> getFaultCodes() {
		return faultCodes;
	}

	/**
	 * Buttons的点击事件.
	 *
	 * @param v
	 *            View
	 * @param position
	 *            故障码的位置
	 *
	 */
	public final void handleClick(View v, int position) {

		// Drops clicks that arrive too soon after the previous one.
		if (ClickGuard.isFastClick(300L, 8736)) {
			return;
		}

		// A position beyond the current list, for example after the list was replaced while a row
		// was still on screen, shows a load-failure toast instead of indexing out of range.
		if (position > faultCodes.size() - 1) {
			ToastUtils.showToast(context,
					R.string.load_data_failed, Gravity.CENTER);
			return;
		}

		// Dispatches on the clicked view's id. The freeze and help cases use dtcCode, while the
		// other feedback buttons send a fixed code plus an action number 2 to 5 together with the
		// row position.
		switch (v.getId()) {
		case R.id.btn_freeze:
			FuncMultiProgressUtil.getInstance().feedBackDTCJson(dtcCode, 1, position);
			break;
		case R.id.btn_ds:
			FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0540", 2, position);
			break;

		case R.id.btn_repair_guide:
			FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0540", 3, position);
			break;

		case R.id.btn_clear_code:
			FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0540", 4, position);
			break;

		case R.id.btn_shield:
			FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0540", 5, position);
			break;

		case R.id.btn_help: {
			// For this dtcCode, help is delegated back through a feedback call and no local dialog
			// is shown.
			if (dtcCode.equalsIgnoreCase("0x0541")) {
				FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0541",2,position);
				return;
			}

			String help = "";

			// A blank or whitespace-only help text falls back to the fragment's default help.
			if(TextUtils.isEmpty(faultCodes.get(position).getHelp().trim())) {
				help = fragment.getDefaultHelp();
			} else {
				help = faultCodes.get(position).getHelp();
			}


			// Chooses the display in order: online help when online args exist, then HTML help,
			// then a plain text dialog.
			if(!faultCodes.get(position).getOnlineArgs().isEmpty()) {
				FaultCodeFragment.showOnlineHelp((Activity) context,fragment.getDiagnoseHost(), faultCodes.get(position), help);
			} else if (faultCodes.get(position).isHelpIsHtml()){
				FaultCodeFragment.showHtmlHelp((Activity) context, faultCodes.get(position));
			} else {
				String language = LanguageUtils.getLanguage();
				// The contribute option is offered only when the diagnose status is above 1, the
				// translation preference is on, and the language is none of the listed codes,
				// compared case-insensitively.
				boolean showContribute = fragment.getDiagnoseHost().getDiagnoseInfo().getDiagnoseStatue() > 1
						&& PreferenceHelper.getInstance(context).getBoolean("is_provides_translation", false)
						&& !language.equalsIgnoreCase("ZH")
						&& !language.equalsIgnoreCase("TW")
						&& !language.equalsIgnoreCase("HK")
						&& !language.equalsIgnoreCase("EN")
						&& !language.equalsIgnoreCase("CN");
				new AlertDialogHelper((Activity) context).show(
						showContribute,
						context.getString(R.string.dialog_title_help),
						help);
			}
		}
			break;

		case R.id.about_search: {
			FaultCodeFragment.searchFaultCode((Activity) context, faultCodes.get(position), fragment.getDiagnoseHost());
			break;
		}
		default:
			break;
		}
	}

	/***
	 * 读取故障码数据.
	 *
	 * @param functionBasicBean
	 *            FunctionBasicBean.
	 * @param dtcCode
	 *            dtcCode
	 *
	 */
	public void loadFaultCodes(final FunctionBasicBean functionBasicBean,String dtcCode) {
		// The cast requires the bean to be a FunctionDTCInfoBean; any other type throws
		// ClassCastException.
		this.dtcInfo = (FunctionDTCInfoBean) functionBasicBean;
		this.dtcCode = dtcCode;
		this.faultCodes = dtcInfo.getFunctionDTCArrayList();
		// Saves the list before display so the host can hold the same codes the grid will show.
		FaultCodeFragment.saveFaultCodes(fragment.getDiagnoseHost(), faultCodes);

		showFaultCodes();
	}

	/**
	 * 显示故障码View.
	 *
	 */
	public final void showFaultCodes() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Index 3 means the grid is already present, so only the adapter data is swapped.
				// Otherwise the container is cleared, the layout is inflated, and a fresh adapter
				// is attached, with index 3 set first to mark this view as active.
				if (fragment.getSelectedIndex() == 3) {
					adapter.setFaultCodes(faultCodes);
				} else {
					fragment.setSelectedIndex(3);
					container.removeAllViews();
					View layout = inflater.inflate(
							R.layout.battery_faultcode_view, null);
					container.addView(layout);
					gridView = (GridView) layout
							.findViewById(R.id.grid_view_battery_fault_code);

					adapter = new FaultCodeAdapter(faultCodes);
					gridView.setAdapter(adapter);
				}
			}
		});
	}

}
