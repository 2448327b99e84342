/*
 * Badge numbers on the home tiles. Each badge flag belongs to one tile: 32 (unread messages) to the
 * remote-diagnose tile, 4 (software updates) to the upgrade tile, 1024 (shop notices) to the
 * feedback tile. refresh() fetches the message count in the background and shows it.
 */
package lib.common.app.state;

import android.app.Activity;
import android.util.SparseArray;

import lib.common.app.widget.ToolItemView;
import lib.common.shop.ShopStatsHelper;

public class HomeStateManager {

    public static final int FLAG_UPDATES = 4;
    public static final int FLAG_MESSAGES = 32;
    public static final int FLAG_SHOP = 1024;

    private final Activity activity;
    private final SparseArray<ToolItemView> tiles = new SparseArray<ToolItemView>();
    private volatile boolean released;

    public HomeStateManager(Activity activity, ToolItemView messageTile, ToolItemView updateTile, ToolItemView unused1, ToolItemView unused2, ToolItemView shopTile) {
        this.activity = activity;
        tiles.put(FLAG_MESSAGES, messageTile);
        tiles.put(FLAG_UPDATES, updateTile);
        tiles.put(FLAG_SHOP, shopTile);
    }

    public void setBadge(int flag, int count) {
        ToolItemView tile = tiles.get(flag);
        if (tile != null && !released) {
            tile.setBadge(count);
        }
    }

    /** Fetches the unread message count and shows it on its tile. */
    public void refresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int count = ShopStatsHelper.getInstance(activity).refreshMessageCount();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setBadge(FLAG_MESSAGES, count);
                    }
                });
            }
        }, "home-badges").start();
    }

    public void release() {
        released = true;
    }
}
