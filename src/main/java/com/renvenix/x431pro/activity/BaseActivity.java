/*
 * Base of every screen: a title bar (title, left text, middle view, right buttons), a content area
 * that holds either a layout or fragments (id layout_fragment_contanier), and a bottom button bar.
 * Title-bar and bottom-bar clicks, key presses, multi-window changes and app events go on to the
 * fragment shown in the content area.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.link.util.ActivityCallback;

import com.renvenix.x431.diag.R;

public class BaseActivity extends Activity {

    /** Share of the screen the app's window takes in multi-window mode (33, 50, 67 or 100). */
    public static int windowMode = 100;

    public Context context = this;
    public Context mContext = this;

    public TextView titleText;
    public TextView titleLeft;
    public FrameLayout titleMiddle;
    public LinearLayout titleRight;
    public View titleBar;
    public LinearLayout bottomBar;
    public FrameLayout contentContainer;

    /** Receives right-title clicks in place of the current fragment (set by the fragment). */
    public BaseFragment.RightTitleClickInterface rightTitleClickInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        updateTitleRightButtons();
    }

    /** A screen may set a frame layout of its own that includes activity_base (layout_common_fragment). */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleBar = findViewById(R.id.title_bar);
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (TextView) findViewById(R.id.title_left);
        titleMiddle = (FrameLayout) findViewById(R.id.title_middle);
        titleRight = (LinearLayout) findViewById(R.id.title_right);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        contentContainer = (FrameLayout) findViewById(R.id.layout_fragment_contanier);
    }

    /** Title text, the layout in the content area, and text buttons on the right of the title bar. */
    public void initContentWithTitle(String title, int titleStyle, int layoutRes, int[] rightButtonStringRes) {
        setTitleText(title);
        contentContainer.removeAllViews();
        if (layoutRes != 0) {
            LayoutInflater.from(this).inflate(layoutRes, contentContainer, true);
        }
        setRightTitleButtons(rightButtonStringRes);
    }

    public void setTitleAndContentView(int titleRes, int titleStyle, int layoutRes, int[] rightButtonStringRes) {
        initContentWithTitle(titleRes == 0 ? "" : getString(titleRes), titleStyle, layoutRes, rightButtonStringRes);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
        setTitle(title);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Hook: refresh the right title buttons; true when they were set. */
    public boolean updateTitleRightButtons() {
        return false;
    }

    /** Text buttons on the right of the title bar; a click calls onTitleButtonClick(index, view). */
    public void setRightTitleButtons(int[] stringRes) {
        titleRight.removeAllViews();
        if (stringRes == null) {
            return;
        }
        for (int i = 0; i < stringRes.length; i++) {
            TextView button = new TextView(this);
            button.setText(stringRes[i]);
            button.setTextColor(getResources().getColor(R.color.title_text, null));
            button.setBackgroundResource(R.drawable.bar_button);
            button.setPadding(16, 8, 16, 8);
            addTitleRightView(button, i);
        }
    }

    /** Image buttons (drawable ids) on the right of the title bar. */
    public void setRightTitleImages(int[] drawableRes) {
        titleRight.removeAllViews();
        if (drawableRes == null) {
            return;
        }
        for (int i = 0; i < drawableRes.length; i++) {
            ImageView button = new ImageView(this);
            button.setImageResource(drawableRes[i]);
            addTitleRightView(button, i);
        }
    }

    void addTitleRightView(View view, final int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 8;
        titleRight.addView(view, params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleButtonClick(index, v);
            }
        });
    }

    /** A right title button was clicked: the fragment's handler gets it. */
    public void onTitleButtonClick(int index, View view) {
        if (rightTitleClickInterface != null) {
            rightTitleClickInterface.onRightTitleClick(index, view);
            return;
        }
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.rightTitleClickEvent(index, view);
        }
    }

    public void setRightTitleClickInterface(BaseFragment.RightTitleClickInterface clickInterface) {
        this.rightTitleClickInterface = clickInterface;
    }

    /** Bottom bar buttons with these labels; a click calls the fragment's rightBottomClickEvent(index, view). */
    public void setBottomButtons(String[] labels) {
        bottomBar.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView button = new TextView(this);
            button.setText(labels[i]);
            button.setTextColor(getResources().getColor(R.color.title_text, null));
            button.setBackgroundResource(R.drawable.bar_button);
            button.setPadding(24, 12, 24, 12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            bottomBar.addView(button, params);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment fragment = getCurrentFragment();
                    if (fragment != null) {
                        fragment.rightBottomClickEvent(index, v);
                    }
                }
            });
        }
        bottomBar.setVisibility(labels.length > 0 ? View.VISIBLE : View.GONE);
    }

    public TextView getBottomButton(int index) {
        return index >= 0 && index < bottomBar.getChildCount() ? (TextView) bottomBar.getChildAt(index) : null;
    }

    public void setBottomRightText(int index, int stringRes) {
        TextView button = getBottomButton(index);
        if (button != null) {
            button.setText(stringRes);
        }
    }

    public void setBottomRightChecked(int index, boolean checked) {
        TextView button = getBottomButton(index);
        if (button != null) {
            button.setSelected(checked);
        }
    }

    /** App-wide event: every fragment shown here that listens for events gets it. */
    public void dispatchEvent(Object key, int type, Object... args) {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (fragment instanceof ActivityCallback) {
            ((ActivityCallback) fragment).onEvent(key, type, args);
        }
    }

    /** Shows the fragment named by its class in the content area. */
    public void addFragment(String fragmentClassName, Bundle args, boolean addToBackStack) {
        Fragment fragment = Fragment.instantiate(this, fragmentClassName, args == null ? new Bundle() : args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClassName);
        if (addToBackStack) {
            transaction.addToBackStack(fragmentClassName);
        }
        transaction.commitAllowingStateLoss();
    }

    public BaseFragment getCurrentFragment() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /** Opens another screen with these extras. */
    public void navigate(Class<? extends Activity> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public int getMultiWindowWidth() {
        return getWindow().getDecorView().getWidth() > 0 ? getWindow().getDecorView().getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        int screenWidthDp = getResources().getDisplayMetrics().widthPixels * 160 / getResources().getDisplayMetrics().densityDpi;
        windowMode = !isInMultiWindowMode || screenWidthDp <= 0 ? 100 : windowPercentOf(newConfig.screenWidthDp * 100 / screenWidthDp);
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // the share the fragment lays out for, also where its own onMultiWindowChange replaces the base one
            fragment.windowPercent = windowMode;
            fragment.isMultiWindow = windowMode < 100;
            fragment.onMultiWindowChange(windowMode, isInMultiWindowMode ? View.VISIBLE : View.GONE);
        }
    }

    /** The nearest of the window shares 33, 50, 67 and 100 %. */
    static int windowPercentOf(int percent) {
        if (percent < 42) {
            return 33;
        } else if (percent < 59) {
            return 50;
        } else if (percent < 84) {
            return 67;
        }
        return 100;
    }
}
