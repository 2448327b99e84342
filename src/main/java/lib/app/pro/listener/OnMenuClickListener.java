/*
 * Click on a button of a fragment's own bottom menu (BaseFragment.resetBottomRightMenuByFragment).
 */
package lib.app.pro.listener;

import android.view.View;

public interface OnMenuClickListener {
    void onMenuClick(int index, View view);
}
