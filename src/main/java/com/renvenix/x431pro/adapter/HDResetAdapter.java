/*
 * Binds menu items into grid cells using a three-way theme split. The heavy-duty theme uses a
 * column-based font and marks the selected adapter position with black text and a selection
 * background. The EuroPro style sizes cells from the column count and styles the icon box. The
 * default layout loads each item's icon from its URL through the j_2 builder, passing a local
 * drawable id that getDrawableId resolves from the item's icon code and a loading drawable chosen
 * by language id. The column count is read from the "matco_icon_size" preference and replaced
 * through setColumnSize, which rebinds every item.
 */
package com.renvenix.x431pro.adapter;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import e.g.a.d_2;
import e.g.a.j_2;
import lib.common.core.prefs.PreferenceHelper;
import e.core.framework.log.Logger;
import e.core.common.util.DisplayUtils;
import e.core.pro.config.DeviceModelHelper;
import e.core.pro.config.AppChannel;
import e.core.pro.module.menu.MenuItemModel;
import e.core.pro.utils.ViewStyleUtils;
import e.core.pro.utils.IconUtils;
import app.util.AppUtils;

import java.util.List;

public class HDResetAdapter extends BaseQuickAdapter<MenuItemModel, BaseViewHolder> {
    public Context context;
    /**
     * Holds the wrap-content params when columnSize is 0, or the last size from computeItemLayout;
     * it is overwritten on every EuroPro bind.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * Column count: 0 means wrap-content cells, 4 to 7 get computed sizes, and 3 to 7 get
     * column-based fonts.
     */
    public int columnSize;
    /**
     * Reloaded from AppChannel on each computeItemLayout call and used there for the smaller
     * height cuts.
     */
    public boolean compactLayout;

    public HDResetAdapter(int layoutRes, List<MenuItemModel> data, Context context) {
        super(layoutRes, data);
        // Defaults to 0 when no column count has been saved.
        columnSize = PreferenceHelper.getInstance(context).getInt("matco_icon_size", 0);
        this.context = context;
    }

    /**
     * 获取图片的resId
     *
     * @param name 图片名称
     * @return 图片resId
     */
    public int getDrawableId(Context cxt, String name) {
        Logger.log("cycode：" + name, new Object[0]);
        int resId = 0;
        try {
            // Looks up the name as a drawable in this app's package. getIdentifier returns 0 when
            // nothing matches, and that triggers the home_currency fallback.
            resId = cxt.getResources().getIdentifier(name, "drawable", cxt.getPackageName());
            if (resId == 0) {
                resId = cxt.getResources().getIdentifier("home_currency", "drawable", cxt.getPackageName());
            }
        } catch (Exception e) {
            // If the lookup throws, the same home_currency drawable is used; if that one is also
            // absent, the result is 0.
            resId = cxt.getResources().getIdentifier("home_currency", "drawable", cxt.getPackageName());
            return resId;
        }
        return resId;
    }

    /**
     * Font dimension chosen by column count and applied in pixels. It peaks at sp_24 for 5 columns, is
     * sp_22 for 4 and 6, and sp_20 for 3 and 7.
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
            // Other counts, such as the default 0, keep whatever size the view already has.
            default:
                return;

        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    /**
     * 根据名称长度设置车型名称字体大小
     *
     * @param helper   holder对象
     * @param textId   textid
     * @param textName name
     */
    public void setCarNameTextSize(BaseViewHolder helper, int textId, String textName) {
        TextView tvName = helper.getView(textId);
        // The 2023 theme always gets a fixed 25 and skips the length rules.
        if (GDApplication.isTheme2023()) {
            tvName.setTextSize(25);
            return;
        }
        // Lengths are checked from longest down. A 40-character name gets 14 (16 in large-text
        // mode), 25 to 32 characters get 16 (22), and anything shorter gets 18 (28); all values
        // are in sp.
        if (textName.length() >= 33) {
            tvName.setTextSize(GDApplication.isLargeTextMode() ? 16 : 14);
        } else if (textName.length() <= 32 && textName.length() >= 25) {
            tvName.setTextSize(GDApplication.isLargeTextMode() ? 22 : 16);
        } else {
            tvName.setTextSize(GDApplication.isLargeTextMode() ? 28 : 18);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MenuItemModel item) {
        // Heavy-duty theme: column-based font, then the text color and background depend on
        // whether this row's adapter position is the selected one.
        if (GDApplication.isHeavyDutyTheme()) {
            setTextSizeForColumns(helper.getView(R.id.car_name));
            // A theme attribute resolved to a color resource id, used for rows that are not
            // selected.
            int fontId = AppUtils.getAttrResId(context, R.attr.matco_theme_shade_font_color);
            helper.setText(R.id.car_name, item.getName());
            helper.setBackgroundRes(R.id.caricon, R.drawable.matco_caricon_bg_heavy_first);
            // Selected rows get black text and the selection background. Other rows take the theme
            // color and the car_icon_bg attribute background, and both cases replace the
            // background set just above.
            if (AppUtils.isSelectedPosition(helper.getAdapterPosition())) {
                helper.setTextColor(R.id.car_name, context.getResources().getColor(com.iwall.cybersdk.R.color.black));
                helper.setBackgroundRes(R.id.caricon, R.drawable.select_car_icon_bg_matco);
            } else {
                helper.setTextColor(R.id.car_name, context.getResources().getColor(fontId));
                helper.setBackgroundRes(R.id.caricon, AppUtils.getAttrResId(context, R.attr.car_icon_bg));
            }
        } else if (AppUtils.isEuroProStyle(context)) {
            RelativeLayout relativeLayout = helper.getView(R.id.root_view);
            // With no column count, the root cell wraps its content instead of taking a computed
            // size.
            if (columnSize == 0) {
                itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayout.setLayoutParams(itemLayoutParams);
            } else {
                // Leaves the result in itemLayoutParams; counts outside 4 to 7 keep the previous
                // value.
                computeItemLayout(columnSize);
                if (itemLayoutParams != null) {
                    relativeLayout.setLayoutParams(itemLayoutParams);
                }
            }
            RelativeLayout carIconRelativeLayout = helper.getView(R.id.caricon);
            helper.setText(R.id.europro_car_name_en, item.getName());
            // The 2023 theme uses even spacing of 10, a selector background found by name and a
            // fixed box size; other EuroPro themes use uneven spacing and a theme-attribute
            // background.
            if (GDApplication.isTheme2023()) {
                ViewStyleUtils.applySpacing(carIconRelativeLayout, 10, 10, 10, 10);
                String drawableName = "matco2023_caricon_bg_selector";
                helper.setBackgroundRes(R.id.caricon, ViewStyleUtils.getDrawableByName(context, drawableName));
                // setCarNameTextSize runs after this and sets 25 in the 2023 theme, so that later
                // call decides the final size.
                setTextSizeForColumns(helper.getView(R.id.europro_car_name_en));
                ViewStyleUtils.applySize(carIconRelativeLayout, 0, 200);
            } else {
                ViewStyleUtils.applySpacing(carIconRelativeLayout, 0, 0, 5, 10);
                helper.setBackgroundRes(R.id.caricon, AppUtils.getAttrResId(context, R.attr.throttle_caricon_bg_new_one));
            }

            setCarNameTextSize(helper, R.id.europro_car_name_en, item.getName());
            // Device type 15 always shows the name in white.
            if (DeviceModelHelper.getDeviceType(context) == 15) {
                helper.setTextColor(
                        R.id.europro_car_name_en,
                        context.getResources().getColor(com.iwall.cybersdk.R.color.white)
                );
            }
            // In the 2023 theme, diagnostic_for and by_launch are hidden.
            if (GDApplication.isTheme2023()) {
                setItemVisibilities(helper, false, false);
            }
        } else {
            // Default layout: name text plus an icon loaded from the item's URL.
            helper.setText(R.id.tv_name, item.getName());
            ImageView imageView = helper.getView(R.id.iv_img);
            // The builder from j_2 takes the icon URL first. The drawable id resolved from the
            // icon code and a loading drawable are passed next, and the last call hands over the
            // target ImageView.
            d_2 imageRequestBuilder = j_2.b(context).a(item.getIconUrl());
            imageRequestBuilder.a_6(getDrawableId(context, item.getIconCode()));
            // Language id "1002" selects hdpro_loading; every other id selects hdpro_loading_en.
            imageRequestBuilder.b_5(AppChannel.getLanguageId().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en);
            imageRequestBuilder.e();
            imageRequestBuilder.a(imageView);
            // Length-based sizing, or the fixed 25 in the 2023 theme.
            setCarNameTextSize(helper, R.id.tv_name, item.getName());
        }


    }

    /**
     * 设置其他View的显隐
     *
     * @param helper
     */
    public void setItemVisibilities(BaseViewHolder helper, boolean isVisDiagnosticFor, boolean isVisLaunch) {
        helper.setVisible(R.id.diagnostic_for,
                isVisDiagnosticFor);
        helper.setVisible(R.id.by_launch, isVisLaunch);
    }

    /**
     * Stores the count and rebinds all items, so convert sizes every visible cell again.
     */
    public void setColumnSize(int column) {
        this.columnSize = column;
        notifyDataSetChanged();
    }

    /**
     * Cell width = (screen width - 2 outer gaps - (columns - 1) inner gaps) / columns. With a
     * 1920-pixel width and 16-pixel spacing, 4 columns give (1920 - 32 - 48) / 4 = 460. A reduced
     * icon height makes that 400.
     */
    public void computeItemLayout(int column) {
        compactLayout = AppChannel.isCompactLayout();
        int spacing = GDApplication.useFixedIconSpacing() ? DisplayUtils.dpToPx(10.0f) : DisplayUtils.adjustSize(IconUtils.getDimension(context, R.dimen.caricon_spacing));
        int hori_screen_width = 0;
        // On API 24 and up, a parent activity in multi-window mode supplies the width through
        // getMultiWindowWidth; 0 falls back to the screen width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof BaseActivity && ((BaseActivity) context).getParent() != null && ((BaseActivity) context).getParent().isInMultiWindowMode()) {
            hori_screen_width = ((BaseActivity) context).getMultiWindowWidth();
        }
        if (hori_screen_width == 0) {
            // Requires context to be an Activity, or the cast throws.
            hori_screen_width = DisplayUtils.getScreenSize((android.app.Activity) context)[0];
        }
        switch (column) {
            case 4: {
                int size = (hori_screen_width - spacing * 2 - spacing * 3) / 4;
                itemLayoutParams = new RelativeLayout.LayoutParams(size, AppUtils.isIconHeightReduced() ? size - 60 : size);
                break;
            }
            case 5: {
                // windowMode 67 gives a square cell without the extra pixel. Otherwise, with 1920
                // and 16, (1920 - 32 - 64) / 5 = 364 by integer division, plus 1 gives 365. A
                // reduced height is then 305 or 245.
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
                // With 1920 and 16, six columns give 1808 / 6 = 301, and a reduced height is 271
                // when compact or 241 otherwise.
                int size = (hori_screen_width - spacing * 2 - spacing * 5) / 6;
                itemLayoutParams = new RelativeLayout.LayoutParams(size, AppUtils.isIconHeightReduced() ? size - (compactLayout ? 30 : 60) : size);
                break;
            }
            case 7: {
                // Seven columns give 1792 / 7 = 256, and a reduced height is 226.
                int size = (hori_screen_width - spacing * 2 - spacing * 6) / 7;
                itemLayoutParams = new RelativeLayout.LayoutParams(size, AppUtils.isIconHeightReduced() ? size - 30 : size);
                break;
            }
        }

    }
}
