/*
 * Binds menu items into name-and-icon cells. Each icon is loaded from its URL through the j_2
 * builder, with a local drawable id from getDrawableId and a loading drawable chosen by language
 * id.
 */
package com.renvenix.x431pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;

import e.g.a.d_2;
import e.g.a.j_2;
import e.core.framework.log.Logger;
import e.core.pro.config.AppChannel;
import e.core.pro.module.menu.MenuItemModel;

import java.util.List;

public class MoreAdapter extends BaseQuickAdapter<MenuItemModel, BaseViewHolder> {
    public Context context;

    public MoreAdapter(int layoutRes, List<MenuItemModel> data, Context context) {
        super(layoutRes, data);
        this.context = context;
    }

    /**
     * 获取图片的资源ID
     *
     * @param name 图片名称
     * @return 图片的resId
     */
    public int getDrawableId(Context cxt, String name) {
        Logger.log("cycode：" + name, new Object[0]);
        int resId = 0;
        try {
            // getIdentifier returns 0 for an unknown name, which switches the lookup to the
            // home_currency drawable.
            resId = cxt.getResources().getIdentifier(name, "drawable", cxt.getPackageName());
            if (resId == 0) {
                resId = cxt.getResources().getIdentifier("home_currency", "drawable", cxt.getPackageName());
            }
        } catch (Exception e) {
            // A thrown lookup also falls back to home_currency, and the result is 0 if that
            // drawable is missing too.
            resId = cxt.getResources().getIdentifier("home_currency", "drawable", cxt.getPackageName());
            return resId;
        }
        return resId;
    }

    @Override
    public void convert(BaseViewHolder helper, MenuItemModel item) {
        // When AppChannel reports a short item layout, the root's original layout height is lowered
        // by 40 before the cell is filled.
        if (AppChannel.isShortItemLayout()) {
            View rootView = helper.getView(R.id.root_ll);
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (rootView.getTag(R.id.root_ll) == null) {
                rootView.setTag(R.id.root_ll, params.height);
            }
            params.height = (Integer) rootView.getTag(R.id.root_ll) - 40;
            helper.getView(R.id.root_ll).setLayoutParams(params);
        }

        helper.setText(R.id.tv_name, item.getName());
        ImageView imageView = helper.getView(R.id.iv_img);
        // URL first, then the resolved drawable id and a loading drawable, and finally the target
        // ImageView.
        d_2 imageRequestBuilder = j_2.b(context).a(item.getIconUrl());
        imageRequestBuilder.a_6(getDrawableId(context, item.getIconCode()));
        // Language id "1002" picks hdpro_loading; any other id picks hdpro_loading_en.
        imageRequestBuilder.b_5(AppChannel.getLanguageId().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en);
        imageRequestBuilder.e();
        imageRequestBuilder.a(imageView);
    }
}
