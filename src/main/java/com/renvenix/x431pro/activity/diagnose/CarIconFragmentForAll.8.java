/*
 * Holds the state of a fragment that shows lists of CarIcon entries: many public view, adapter,
 * dialog and flag fields, icon lists bucketed by int in carListMap, a string-keyed icon cache and
 * a list of CarFilter entries. It extends BaseFragment and also acts as an OnEntryListener,
 * ViewCallback and BaseListener, so other parts of the diagnose flow can call back into it. Search
 * text reaches the adapters through searchRunnable, which reads the edit field when it runs and
 * passes the text to setAdapter. getListByType chooses which carListMap bucket to use from the
 * mode reported by DiagModeConfig, so carListMap must be filled before it returns anything but an
 * empty list.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import app.core.base.listener.BaseListener;
import app.core.pro.activity.diagnose.adapter.GridItemAdapter;
import app.core.pro.activity.diagnose.adapter.ListItemAdapter;
import app.core.pro.activity.diagnose.config.DiagModeConfig;
import app.core.pro.activity.diagnose.entry.OnEntryListener;
import app.core.pro.activity.diagnose.entry.PageEntry;
import app.core.pro.activity.diagnose.session.DiagSession;
import app.core.pro.activity.diagnose.session.SessionHelper;
import app.core.pro.activity.view.callback.ViewCallback;
import app.core.pro.control.CarIconCallback;
import app.core.pro.module.feature.api.FeatureApi;
import app.core.pro.module.filter.CarFilter;
import app.cherry.report.PluginManager;
import app.core.pro.module.record.bean.DataModel;
import app.core.pro.util.icon.CarIcon;
import app.core.pro.util.vehicle.VehicleInfo;
import app.core.pro.widget.dialog.LoadingDialog;
import app.core.pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.adapter.HDResetAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.button.IconButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊断车型选择Fragment
 */
public class CarIconFragmentForAll extends BaseFragment implements OnEntryListener, ViewCallback, BaseListener {
    public MessageDialog firstMessageDialog;
    public IconButton firstButton;
    public GridItemAdapter firstAdapter;
    public ListItemAdapter firstListAdapter;
    public ListItemAdapter secondListAdapter;
    public RelativeLayout firstRelativeLayout;
    public GridItemAdapter secondAdapter;
    public boolean firstFlag;
    public GridView firstGrid;
    public RecyclerView firstRecycler;
    public View firstView;
    public boolean secondFlag;
    public boolean thirdFlag;
    public String firstText;
    public String secondText;
    public View secondView;
    public IconButton secondButton;
    public MyViewPager firstPager;
    public LoadingDialog firstLoadingDialog;
    public View thirdView;
    public IconButton thirdButton;
    public MyViewPager secondPager;
    public LoadingDialog secondLoadingDialog;
    public View fourthView;
    public IconButton fourthButton;
    public boolean fourthFlag;
    public View fifthView;
    public IconButton fifthButton;
    public MyViewPager thirdPager;
    public boolean fifthFlag;
    public View sixthView;
    public IconButton sixthButton;
    public View seventhView;
    public RecyclerView secondRecycler;
    public String thirdText;
    public DiagSession diagSession;
    public View eighthView;
    public RecyclerView thirdRecycler;
    public FeatureApi featureApi;
    public View ninthView;
    public LinearLayout firstLinearLayout;
    public String fourthText;
    public LinearLayout secondLinearLayout;
    public SparseArray<PageEntry> pageEntries;
    public View tenthView;
    public LinearLayout thirdLinearLayout;
    public String fifthText;
    public boolean sixthFlag;
    public View eleventhView;
    public LinearLayout fourthLinearLayout;
    public MessageDialog secondMessageDialog;
    public PluginManager pluginManager;
    public CarIcon selectedItem;
    public GridItemAdapter thirdAdapter;
    public TextView firstLabel;
    public RelativeLayout secondRelativeLayout;
    public AdapterView<?> adapterView;
    public SessionHelper sessionHelper;
    public GridItemAdapter fourthAdapter;
    public TextView secondLabel;
    public LinearLayout fifthLinearLayout;
    public GridView secondGrid;
    public GridItemAdapter fifthAdapter;
    public TextView thirdLabel;
    public int position;
    public GridView thirdGrid;
    public GridItemAdapter sixthAdapter;
    public List<CarIcon> dataList;
    public Handler uiHandler;
    public GridView fourthGrid;
    public GridItemAdapter seventhAdapter;
    public View twelfthView;
    public GridView fifthGrid;
    public GridItemAdapter eighthAdapter;
    public VehicleInfo vehicleInfo;
    public GridView sixthGrid;
    public GridItemAdapter ninthAdapter;
    public GridView seventhGrid;
    public GridItemAdapter tenthAdapter;
    public GridItemAdapter eleventhAdapter;
    public boolean seventhFlag;
    public HDResetAdapter resetAdapter;
    public GridView eighthGrid;
    public GridItemAdapter twelfthAdapter;
    public GridItemAdapter thirteenthAdapter;
    public DataModel dataModel;
    public GridItemAdapter fourteenthAdapter;
    public boolean eighthFlag;
    public GridView ninthGrid;
    public GridItemAdapter fifteenthAdapter;
    public GridView tenthGrid;
    /**
     * Icon lists keyed by small ints; getListByType reads only keys 2 and 5 through 8, and when
     * this map is null or empty it returns a fresh empty list instead of reading it.
     */
    public SparseArray<List<CarIcon>> carListMap;
    public GridView eleventhGrid;
    public GridItemAdapter sixteenthAdapter;
    public GridView twelfthGrid;
    public RelativeLayout thirdRelativeLayout;
    public GridView thirteenthGrid;
    public GridItemAdapter seventeenthAdapter;
    public GridView fourteenthGrid;
    public CarIconCallback carIconCallback = null;
    /**
     * Starts at -1, which is outside any valid list index, so a lookup by this value must be
     * guarded until a real index is stored.
     */
    public int selectedIndex = -1;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment, and anything posted here, such as searchRunnable, runs on that
     * thread.
     */
    public Handler handler = new Handler();
    public String sixthText = "";
    public boolean searchPending = false;
    public boolean ninthFlag = false;
    public boolean tenthFlag = false;
    public boolean eleventhFlag = false;
    public boolean twelfthFlag = false;
    public boolean thirteenthFlag = false;
    public boolean fourteenthFlag = false;
    public int counter = 0;
    public boolean fifteenthFlag = false;
    public boolean sixteenthFlag = false;
    /**
     * Starts empty while selectedFilter starts null, so code reading them must cope with no
     * filters loaded and no filter chosen.
     */
    public List<CarFilter> carItems = new ArrayList<>();
    public CarFilter selectedFilter = null;
    public PagerSlidingTabStrip tabStrip = null;
    public long lastClickTime = 0L;
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The text is read when the runnable fires, not when it is posted, so a delayed post
            // uses whatever was typed last.
            setAdapter(editText1.getText().toString(), true);
            // Cleared only after setAdapter returns, so the flag stays true for the whole time the
            // adapter is being rebuilt.
            searchPending = false;
        }
    };
    /**
     * Starts at 2, the same key getListByType falls back to for modes outside 40 to 43.
     */
    public int currentType = 2;
    public Map<String, CarIcon> itemCache = new HashMap<>();
    public List<CarIcon> iconList = new ArrayList<>();
    public boolean seventeenthFlag = false;

    /**
     * Returns the icon list stored for the current diagnose mode; key 2 is used for any other mode.
     */
    public final List<CarIcon> getListByType() {
        // Starting from an empty list means a null or empty carListMap gives callers an empty,
        // modifiable list rather than null.
        List<CarIcon> list = new ArrayList<>();
        if (carListMap == null || carListMap.size() == 0) {
            return list;
        }
        // The mode is read again on every call, so a mode change takes effect on the next call
        // without rebuilding carListMap.
        int type = DiagModeConfig.getInstance(mContext).getMode();
        // Modes 40 to 43 map to keys 5 to 8, each key being the mode minus 35; for example mode 42
        // reads key 7, while mode 2 or any other value falls through to key 2.
        switch (type) {
            case 40:
                list = carListMap.get(5);
                break;
            case 41:
                list = carListMap.get(6);
                break;
            case 42:
                list = carListMap.get(7);
                break;
            case 43:
                list = carListMap.get(8);
                break;
            default:
                list = carListMap.get(2);
                break;
        }
        // SparseArray.get returns null for a key it does not hold, so a filled map that lacks the
        // chosen key makes this method return null, and callers that iterate the result should
        // check for that.
        return list;
    }

}
