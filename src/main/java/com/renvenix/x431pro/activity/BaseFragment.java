/*
 * Base of every fragment screen. onCreateView asks the subclass for its view through
 * onCreateFragmentView; the title bar and bottom bar of the host BaseActivity are driven from here;
 * request(id) runs doInBackground(id) off the main thread and hands its result to onSuccess(id, result)
 * on the main thread.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.diag.widget.popup.OptionPopup;
import app.platform.common.net.http.RequestException;
import e.core.framework.log.Logger;
import lib.app.pro.listener.OnMenuClickListener;

import com.renvenix.x431.diag.R;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseFragment extends Fragment {

    /** Right-title clicks of the host activity, sent to this fragment's rightTitleClickEvent. */
    public interface RightTitleClickInterface {
        void onRightTitleClick(int index, View view);
    }

    static final ExecutorService requestExecutor = Executors.newCachedThreadPool();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context mContext;
    public Bundle bundle;
    /** The ActivityGroup the host activity runs in, when it runs in one. */
    public MainActivity mainActivity;
    public int windowPercent = 100;
    public boolean isMultiWindow;
    public boolean enableMultitasking;
    public long lastClickTime;

    public RightTitleClickInterface rightTitleClickInterface = new RightTitleClickInterface() {
        @Override
        public void onRightTitleClick(int index, View view) {
            rightTitleClickEvent(index, view);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        bundle = getArguments();
        if (context instanceof Activity && ((Activity) context).getParent() instanceof MainActivity) {
            mainActivity = (MainActivity) ((Activity) context).getParent();
        }
        windowPercent = BaseActivity.windowMode;
        isMultiWindow = windowPercent < 100;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateFragmentView(inflater, container, savedInstanceState);
    }

    /** The fragment's own view. */
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The arguments, never null. */
    public Bundle getBundle() {
        if (getArguments() != null) {
            return getArguments();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void setTitle(int stringRes) {
        setTitle(getString(stringRes));
    }

    public void setTitle(String title) {
        if (host() != null) {
            host().setTitleText(title);
        }
    }

    /** Image buttons (drawable ids) on the right of the title bar; clicks reach rightTitleClickEvent. */
    public void resetTitleRightMenu(int... drawableRes) {
        if (host() != null) {
            host().setRightTitleImages(drawableRes);
            host().setRightTitleClickInterface(rightTitleClickInterface);
        }
    }

    /** A view of the fragment's own in the right of the title bar. */
    public void resetTitleRightMenu(View view) {
        if (host() != null) {
            host().titleRight.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            host().titleRight.addView(view);
        }
    }

    public void resetRightTitleMenuVisible(boolean visible) {
        if (host() != null) {
            host().titleRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void resetTitleLeftMenu(int stringRes) {
        if (host() != null) {
            host().titleLeft.setText(stringRes);
            host().titleLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setLetfMenuVisibility(int visibility) {
        if (host() != null) {
            host().titleLeft.setVisibility(visibility);
        }
    }

    public void resetTitleMiddleMenu(View view) {
        if (host() != null) {
            host().titleMiddle.removeAllViews();
            if (view != null) {
                host().titleMiddle.addView(view);
            }
        }
    }

    /** Bottom bar buttons: the given texts, then the string resources; clicks reach rightBottomClickEvent(index, view). */
    public void initBottomView(String[] extra, int... stringRes) {
        if (host() == null) {
            return;
        }
        int extraCount = extra == null ? 0 : extra.length;
        String[] labels = new String[extraCount + stringRes.length];
        for (int i = 0; i < extraCount; i++) {
            labels[i] = extra[i];
        }
        for (int i = 0; i < stringRes.length; i++) {
            labels[extraCount + i] = getString(stringRes[i]);
        }
        host().setBottomButtons(labels);
    }

    /** The bottom button labelled with this string resource, or null. */
    public View getBottomButtonView(int stringRes) {
        if (host() == null) {
            return null;
        }
        String label = getString(stringRes);
        for (int i = 0; i < host().bottomBar.getChildCount(); i++) {
            TextView button = host().getBottomButton(i);
            if (label.contentEquals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    public void resetBottomRightEnable(int index, boolean enable) {
        if (host() != null && host().getBottomButton(index) != null) {
            host().getBottomButton(index).setEnabled(enable);
        }
    }

    public void resetBottomRightViewText(int index, String text) {
        if (host() != null && host().getBottomButton(index) != null) {
            host().getBottomButton(index).setText(text);
        }
    }

    public void resetBottomRightViewText(int index, int stringRes) {
        resetBottomRightViewText(index, getString(stringRes));
    }

    public String getBottomRightViewText(int index) {
        return host() != null && host().getBottomButton(index) != null ? host().getBottomButton(index).getText().toString() : "";
    }

    public void setBottomRightCheck(int index, boolean checked) {
        if (host() != null) {
            host().setBottomRightChecked(index, checked);
        }
    }

    public void setBottomMenuVisibility(boolean visible) {
        if (host() != null) {
            host().bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Buttons in a bar of the fragment's own layout; a click calls listener.onMenuClick(index, view). */
    public void resetBottomRightMenuByFragment(ViewGroup bar, final OnMenuClickListener listener, int[] stringRes) {
        bar.removeAllViews();
        for (int i = 0; i < stringRes.length; i++) {
            final int index = i;
            TextView button = new TextView(mContext);
            button.setText(stringRes[i]);
            button.setTextColor(getResources().getColor(R.color.title_text, null));
            button.setBackgroundResource(R.drawable.bar_button);
            button.setPadding(24, 12, 24, 12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            button.setLayoutParams(params);
            bar.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(index, v);
                    }
                }
            });
        }
    }

    /** Enables or disables the button of that bar whose label is this text. */
    public void resetBottomRightEnableByText(ViewGroup bar, String label, boolean enable) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && label != null && label.contentEquals(((TextView) child).getText())) {
                child.setEnabled(enable);
            }
        }
    }

    /** Shows the fragment of that class in place of this one, with back-stack entry. */
    public void replaceFragment(String className, Bundle args) {
        if (host() != null) {
            host().addFragment(className, args, true);
        }
    }

    public void setEnableMultitasking(boolean enable) {
        this.enableMultitasking = enable;
    }

    /** Runs doInBackground(reqId) on a worker and onSuccess(reqId, result) on the main thread. */
    public void request(final int reqId) {
        requestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = doInBackground(reqId);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                onSuccess(reqId, result);
                            }
                        }
                    });
                } catch (Exception error) {
                    Logger.error("BaseFragment", "request " + reqId + " failed: ", error);
                }
            }
        });
    }

    /** Work of request(reqId), off the main thread. */
    public Object doInBackground(int reqId) throws RequestException {
        throw new RequestException(new IllegalArgumentException("no request " + reqId));
    }

    public void onSuccess(int reqId, Object result) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The host's window share changed to windowPercent (33, 50, 67 or 100). */
    public void onMultiWindowChange(int windowPercent, int visibility) {
        this.windowPercent = windowPercent;
        this.isMultiWindow = windowPercent < 100;
    }

    public int getWindowPercent() {
        return windowPercent;
    }

    public void rightTitleClickEvent(int index, View view) {
    }

    public void rightTitleClickEventPlus(String tag, View view) {
    }

    public void rightBottomClickEvent(int index, View view) {
    }

    /** True for a second click within 500 ms. */
    public boolean isRapidClick() {
        long now = System.currentTimeMillis();
        boolean rapid = now - lastClickTime < 500;
        lastClickTime = now;
        return rapid;
    }

    /**
     * A menu button (label and icon) on the right of the title bar; it opens the title menu
     * (R.array.title_right_menu), whose entry i reaches the host's right-title click handling as index i.
     */
    public void resetTitleRightMenu(String label, int iconRes) {
        if (host() == null) {
            return;
        }
        final TextView button = new TextView(mContext);
        button.setText(label);
        button.setTextColor(getResources().getColor(R.color.title_text, null));
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPopup menu = new OptionPopup(mContext);
                menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (host() != null) {
                            host().onTitleButtonClick(position, button);
                        }
                    }
                });
                menu.showOptions(button, Arrays.asList(getResources().getStringArray(R.array.title_right_menu)), Gravity.END, true, 0);
            }
        });
        resetTitleRightMenu(button);
    }

    public void setTopMiddleMenuVisibility(boolean visible) {
        if (host() != null) {
            host().titleMiddle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTopRightMenuVisibility(boolean visible) {
        resetRightTitleMenuVisible(visible);
    }

    /** A home button at the right of the title bar: it closes the screen, back to home. */
    public void addRightTopButtonHome() {
        if (host() != null) {
            TextView home = new TextView(getActivity());
            home.setText(R.string.home_item_name_diagnostic);
            home.setTextColor(getResources().getColor(R.color.title_text, null));
            home.setPadding(16, 0, 16, 0);
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            host().titleRight.addView(home);
        }
    }

    /** The content area gets the page background (opaque) or none (transparent). */
    public void setBGNoTransparent(boolean transparent) {
        if (host() != null) {
            host().contentContainer.setBackgroundResource(transparent ? 0 : R.color.page_background);
        }
    }

    /** Shows the fragment of that class in place of this one, dropping this one from the back stack first. */
    public void deleteAndAddFragment(String className, Bundle args, boolean addToBackStack) {
        if (host() != null) {
            getFragmentManager().popBackStackImmediate();
            host().addFragment(className, args, addToBackStack);
        }
    }

    /** The voice assistant asks the screen to open the software of that name; a screen without such software says so. */
    public core.lib.app.ui.speech.result.SpeechResult speechGotoTraditionDiagnose(String name) {
        core.lib.app.ui.speech.result.SpeechResult result = new core.lib.app.ui.speech.result.SpeechResult();
        result.setResult(1);
        result.setContent(name);
        return result;
    }

    /** The voice assistant asks what the screen shows. */
    public void speechPrintInfo() {
        Logger.debug("speech", getClass().getSimpleName());
    }
}
