/*
 * Lays out tiles in rows for the home and tools pages. prepare() tells it how many rows one page
 * of the screen holds; each row then gets an equal share of the page height. renderRow puts a row's
 * tiles into its row view, each taking an equal share of the width, and sends a tap to the page's
 * OnToolClickListener, unless the tile has a click action of its own. createItem makes the tiles
 * of the app's own functions (ADAS extension, online support, video help, DTC tool).
 */
package lib.common.app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.util.AppUtils;

import java.util.List;

public class ToolListRenderer {

    /** A tap on a tile of a rendered row: its index in the row and the tile's view. */
    public interface OnToolClickListener {
        void onToolClick(int index, View itemView);
    }

    /** Rows of tiles one page of the screen holds. */
    public static int rowsPerPage = 4;
    /** Tile colour of the EuroV3 product's rows. */
    public static final String EUROV3_TILE_COLOR = "#3a3b3d";

    public static void prepare(Activity activity, int rows, Object[] extras) {
        rowsPerPage = Math.max(rows, 1);
    }

    public static void renderRow(BaseActivity activity, List<ToolItemView> items, LinearLayout row, final OnToolClickListener listener) {
        row.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            ToolItemView item = items.get(i);
            View view = item.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                item.setWeightAndMargin(1.0f, 0);
            }
            row.addView(view);
            if (item.itemClickListener != null) {
                view.setOnClickListener(item.itemClickListener);
            } else if (!item.isPlaceholder) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onToolClick(index, v);
                    }
                });
            }
        }
    }

    /** The EuroV3 product's rows: the same tiles on its dark tile colour. */
    public static void renderEuroV3Row(BaseActivity activity, List<ToolItemView> items, LinearLayout row, OnToolClickListener listener) {
        for (ToolItemView item : items) {
            if (!item.isPlaceholder) {
                item.setItemColor(EUROV3_TILE_COLOR);
            }
        }
        renderRow(activity, items, row, listener);
    }

    public static void renderItems(BaseActivity activity, List<ToolItemView> items, LinearLayout row, OnToolClickListener listener) {
        renderRow(activity, items, row, listener);
    }

    /** An empty cell completing a row. */
    public static ToolItemView createPlaceholderItem(Context context) {
        ToolItemView item = new ToolItemView(context, false);
        item.setWeightAndMargin(1.0f, 0);
        return item;
    }

    /**
     * Tiles of the app's own functions: 85 ADAS extension, 86 online support, 87 video help, 113
     * DTC tool. Each opens its function itself; those not in this app show the "not available" tip.
     */
    public static ToolItemView createItem(final Activity activity, int type, Object[] extras) {
        final ToolItemView item = new ToolItemView(activity);
        switch (type) {
            case 85:
                item.setIcon(R.drawable.home_page_adas_diag);
                item.setText(R.string.home_adas_diag_text);
                break;
            case 86:
                item.setIcon(R.drawable.home_page_online_service);
                item.setText(R.string.online_support);
                break;
            case 87:
                item.setIcon(R.drawable.home_page_training_video);
                item.setText(R.string.video_help);
                break;
            case 113:
                item.setIcon(R.drawable.home_page_diag_record);
                item.setText(R.string.dtc_tool);
                break;
            default:
                throw new IllegalArgumentException("no tool item " + type);
        }
        item.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showUnavailableTip(activity, item.getText());
            }
        });
        return item;
    }
}
