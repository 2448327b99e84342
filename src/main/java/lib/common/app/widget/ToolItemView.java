/*
 * One tile of the home and tools pages: an icon (or a whole image), a label whose view id is
 * R.id.text (the tools pages find the tapped tile by that label), and a badge count.
 */
package lib.common.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class ToolItemView {

    public Context context;
    public final View view;
    public final ImageView iconView;
    public final TextView textView;
    public final TextView badgeView;

    public ToolItemView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.tool_item_view, null);
        iconView = (ImageView) view.findViewById(R.id.icon);
        textView = (TextView) view.findViewById(R.id.text);
        badgeView = (TextView) view.findViewById(R.id.badge);
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    /** The drawable fills the tile in place of icon and label. */
    public void setImage(int drawableRes) {
        iconView.setImageResource(drawableRes);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        textView.setVisibility(View.GONE);
    }

    public void setText(int stringRes) {
        textView.setText(stringRes);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Shares a row's width by weight, with this margin on every side. */
    public ToolItemView setWeightAndMargin(float weight, int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return this;
    }

    /** Label gravity (e.g. Gravity.BOTTOM), typeface, text size in sp (0 keeps it) and padding. */
    public void setTextStyle(int gravity, Typeface typeface, int textSize, int padding) {
        ((LinearLayout) view).setGravity(gravity | Gravity.CENTER_HORIZONTAL);
        textView.setTypeface(typeface);
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }
        textView.setPadding(padding, padding, padding, padding);
    }

    public void setTopMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        }
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    /** Shows the count on the tile's badge; 0 hides it. */
    public void setBadge(int count) {
        badgeView.setText(String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return view;
    }
}
