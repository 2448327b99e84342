/*
 * Binds car software items into grid cells and picks one of three layouts by theme. The heavy-duty
 * theme sets the name and a fixed background. The EuroPro style sizes the cell from the column
 * count and styles the icon box. The default layout fills in the name and car type. The column
 * count is read from the "matco_icon_size" preference at construction and replaced through
 * setColumnSize, which rebinds every item. Every cell's icon is dimmed to half opacity when
 * CarTypeConst reports the software package as not enabled for this device's serial number.
 */
package com.renvenix.x431pro.adapter;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import lib.common.core.prefs.PreferenceHelper;
import e.core.framework.log.Logger;
import e.core.common.util.DisplayUtils;
import e.core.pro.config.DeviceModelHelper;
import e.core.pro.config.AppChannel;
import app.core.pro.model.hd.bean.CarSoftwareItem;
import e.core.pro.utils.ViewStyleUtils;
import app.core.diag.util.car.CarTypeConst;
import e.core.pro.utils.IconUtils;
import app.util.AppUtils;

import java.util.List;

public class CarHDPRO2Adapter extends BaseQuickAdapter<CarSoftwareItem, BaseViewHolder> {

    /**
     * Holds the wrap-content params used when columnSize is 0, or the last size computed by
     * computeItemLayout; it is replaced on every EuroPro bind, so it only reflects the most recent
     * call.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;
    public Context context;
    /**
     * Number of icon columns: 0 selects wrap-content cells, 4 to 7 get computed cell sizes, and 3
     * to 7 get column-based font sizes.
     */
    public int columnSize;
    /**
     * Refreshed from AppChannel on each computeItemLayout call and read only there, to choose the
     * smaller height reductions.
     */
    public boolean compactLayout;

    public CarHDPRO2Adapter(int layoutResId, List<CarSoftwareItem> data, Context context) {
        super(layoutResId, data);
        // Saved column count, or 0 when none has been stored.
        columnSize = PreferenceHelper.getInstance(context).getInt("matco_icon_size", 0);
        this.context = context;
    }

    /**
     * Maps the column count to a font dimension applied in pixels. Counts 3 and 7 share sp_20, 4
     * and 6 share sp_22, and 5 gets sp_24.
     */
    public void setTextSizeForColumns(TextView textView) {
        String str = "column_size :" + columnSize;
        Logger.print(new Object[]{str});
        int fontSize;
        switch (columnSize) {
            case 3:
                fontSize = IconUtils.getDimension(context, R.dimen.sp_20);
                break;
            case 4:
                fontSize = IconUtils.getDimension(context, R.dimen.sp_22);
                break;
            case 5:
                fontSize = IconUtils.getDimension(context, R.dimen.sp_24);
                break;
            case 6:
                fontSize = IconUtils.getDimension(context, R.dimen.sp_22);
                break;
            case 7:
                fontSize = IconUtils.getDimension(context, R.dimen.sp_20);
                break;
            // Any other count, including the default 0, returns early and leaves the view's
            // current text size unchanged.
            default:
                return;

        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }


    /**
     * Chooses a text size from the name length, in sp. Names of 33 characters or more get 14 (16
     * in large-text mode), 25 to 32 characters get 16 (22), and shorter names get 18 (28). For
     * example, a 30-character name gets 16. The 2023 theme skips these rules and always uses 25.
     */
    public void setCarNameTextSize(BaseViewHolder holder, int textId, String name) {
        TextView carNameTextView = holder.getView(textId);
        if (GDApplication.isTheme2023()) {
            carNameTextView.setTextSize(25);
            return;
        }
        if (name.length() >= 33) {
            carNameTextView.setTextSize(GDApplication.isLargeTextMode() ? 16 : 14);
        } else if (name.length() <= 32 && name.length() >= 25) {
            carNameTextView.setTextSize(GDApplication.isLargeTextMode() ? 22 : 16);
        } else {
            carNameTextView.setTextSize(GDApplication.isLargeTextMode() ? 28 : 18);
        }
    }


    @Override
    public void convert(BaseViewHolder helper, CarSoftwareItem item) {
        // Heavy-duty theme: column-based font, the plain name and a fixed background; the car-type
        // label is not filled in here.
        if (GDApplication.isHeavyDutyTheme()) {
            setTextSizeForColumns((TextView) helper.getView(R.id.car_name));
            helper.setText(R.id.car_name, item.getVirSoftName());
            helper.setBackgroundRes(R.id.caricon, R.drawable.matco_caricon_bg_heavy_first);
        } else if (AppUtils.isEuroProStyle(context)) {
            RelativeLayout relativeLayout = helper.getView(R.id.root_view);
            // A count of 0 means there is no fixed grid, so the root cell wraps its content
            // instead of being sized.
            if (columnSize == 0) {
                itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayout.setLayoutParams(itemLayoutParams);
            } else {
                // Sizes the root cell from the computed itemLayoutParams; counts outside 4 to 7
                // leave the previous value in place.
                computeItemLayout(columnSize);
                if (itemLayoutParams != null) {
                    relativeLayout.setLayoutParams(itemLayoutParams);
                }
            }
            RelativeLayout carIconRelativeLayout = helper.getView(R.id.caricon);
            helper.setText(R.id.europro_car_name_en, item.getVirSoftName());
            helper.setVisible(R.id.by_type, true);
            helper.setText(R.id.by_type, item.getCarType());
            int resId;
            // The 2023 theme gives the icon box an even spacing of 10, a fixed size through
            // applySize and a selector drawable looked up by name. Other EuroPro themes use uneven
            // spacing and a background taken from a theme attribute.
            if (GDApplication.isTheme2023()) {
                ViewStyleUtils.applySpacing(carIconRelativeLayout, 10, 10, 10, 10);
                ViewStyleUtils.applySize(carIconRelativeLayout, 0, 200);
                resId = ViewStyleUtils.getDrawableByName(context, "matco2023_caricon_bg_selector");
            } else {
                ViewStyleUtils.applySpacing(carIconRelativeLayout, 0, 0, 5, 10);
                resId = AppUtils.getAttrResId(context, R.attr.throttle_caricon_bg_new_one);
            }
            helper.setBackgroundRes(R.id.caricon, resId);
            // Device type 15 forces the name text to white, whatever the theme color is.
            if (DeviceModelHelper.getDeviceType(context) == 15) {
                helper.setTextColor(
                        R.id.europro_car_name_en,
                        context.getResources().getColor(com.iwall.cybersdk.R.color.white)
                );
            }

            setCarNameTextSize(helper, R.id.europro_car_name_en, item.getVirSoftName());
            // by_type was made visible above; in the 2023 theme this call hides it again, together
            // with the other two labels.
            if (GDApplication.isTheme2023()) {
                setItemVisibilities(helper, false, false, false);
            }
        } else {
            // Default layout: name, car type, the app-wide typeface and a length-based text size.
            helper.setText(R.id.car_name, item.getVirSoftName());
            helper.setText(R.id.by_cartype, item.getCarType());
            helper.setTypeface(R.id.car_name, GDApplication.appTypeface);
            setCarNameTextSize(helper, R.id.car_name, item.getVirSoftName());
        }

        // Car icon ALPHA mark.
        helper.setAlpha(R.id.caricon, CarTypeConst.getInstance(context).isSoftwareEnabled(AppUtils.getSerialNo(context), item.getVirSoftPackageId()) ? 1f : 0.5f);
    }

    /**
     * 设置其他View的显隐
     *
     * @param helper
     */
    public void setItemVisibilities(BaseViewHolder helper, boolean isVisDiagnosticFor, boolean isVisLaunch, boolean isVisType) {
        helper.setVisible(R.id.diagnostic_for,
                isVisDiagnosticFor);
        helper.setVisible(R.id.by_launch, isVisLaunch);
        helper.setVisible(R.id.by_type, isVisType);
    }

    /**
     * Changing the count triggers a full rebind, so every visible cell runs convert again with the
     * new count.
     */
    public void setColumnSize(int column) {
        this.columnSize = column;
        notifyDataSetChanged();
    }

    /**
     * Each cell width is the screen width minus two outer gaps and (columns - 1) inner gaps,
     * divided by the column count. With a 1280-pixel width and 20-pixel spacing, 4 columns give
     * (1280 - 40 - 60) / 4 = 295. When the icon height is reduced, the cell is 295 - 60 = 235
     * tall.
     */
    public void computeItemLayout(int column) {
        compactLayout = AppChannel.isCompactLayout();
        int spacing = GDApplication.useFixedIconSpacing() ? DisplayUtils.dpToPx(10.0f) : DisplayUtils.adjustSize(IconUtils.getDimension(context, R.dimen.caricon_spacing));
        int hori_screen_width = 0;
        // On API 24 and up, when the hosting activity's parent is in multi-window mode, the width
        // comes from getMultiWindowWidth; a result of 0 falls through to the full screen width
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof BaseActivity && ((BaseActivity) context).getParent() != null && ((BaseActivity) context).getParent().isInMultiWindowMode()) {
            hori_screen_width = ((BaseActivity) context).getMultiWindowWidth();
        }
        if (hori_screen_width == 0) {
            // context must be an Activity at this point, or the cast throws.
            hori_screen_width = DisplayUtils.getScreenSize((android.app.Activity) context)[0];
        }
        switch (column) {
            case 4: {
                int size = (hori_screen_width - spacing * 2 - spacing * 3) / 4;
                itemLayoutParams = new RelativeLayout.LayoutParams(size, AppUtils.isIconHeightReduced() ? size - 60 : size);
                break;
            }
            case 5: {
                // When windowMode equals 67, the cell is square and gets no extra pixel. Otherwise
                // one pixel is added and a reduced height cuts 60 or 120. With 1280 and 20, that
                // gives (1280 - 40 - 80) / 5 + 1 = 233 wide and 173 or 113 tall.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && BaseActivity.windowMode == 67) {
                    int size = (hori_screen_width - spacing * 2 - spacing * 4) / 5;
                    itemLayoutParams = new RelativeLayout.LayoutParams(size, size);
                } else {
                    int size = (hori_screen_width - spacing * 2 - spacing * 4) / 5 + 1;
                    itemLayoutParams = new RelativeLayout.LayoutParams(size, AppUtils.isIconHeightReduced() ? size - (GDApplication.isSmallHeightOffset() || compactLayout ? 60 : 120) : size);
                }
                break;
            }
            case 6: {
                // With the same 1280 and 20, six columns give 190 wide; a reduced height is 30
                // less in compact layouts and 60 less otherwise.
                int size = (hori_screen_width - spacing * 2 - spacing * 5) / 6;
                itemLayoutParams = new RelativeLayout.LayoutParams(size, AppUtils.isIconHeightReduced() ? size - (compactLayout ? 30 : 60) : size);
                break;
            }
            case 7: {
                // Seven columns give 160 wide with those figures, and a reduced height is always
                // 30 less.
                int size = (hori_screen_width - spacing * 2 - spacing * 6) / 7;
                itemLayoutParams = new RelativeLayout.LayoutParams(size, AppUtils.isIconHeightReduced() ? size - 30 : size);
                break;
            }
        }

    }


}
