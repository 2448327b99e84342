/*
 * One tile of the home and tools pages: an icon (or a whole image), a label whose view id is
 * R.id.text (the tools pages find the tapped tile by that label), and a badge count. The tool-family
 * grid (MutiIconFragment) uses the same tile under the name IconItem.
 */
package lib.common.app.widget;

import android.content.Context;
import android.graphics.Color;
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
    /** The listener set with setOnClickListener (getOnClickListener). */
    public View.OnClickListener clickListener;
    /** A listener of the tile's own that a row renderer keeps in place of the row's. */
    public View.OnClickListener itemClickListener;
    /** A function behind a restriction (immobilizer, endoscope): the tile carries a marker. */
    public boolean restricted;
    /** An empty cell (no function). */
    public boolean isPlaceholder;

    public ToolItemView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.tool_item_view, null);
        iconView = (ImageView) view.findViewById(R.id.icon);
        textView = (TextView) view.findViewById(R.id.text);
        badgeView = (TextView) view.findViewById(R.id.badge);
    }

    /** An empty cell that fills a row: framed keeps the tile's background, else it is blank. */
    public ToolItemView(Context context, boolean framed) {
        this(context);
        isPlaceholder = true;
        iconView.setVisibility(View.INVISIBLE);
        if (!framed) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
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

    public void setName(int stringRes) {
        setText(stringRes);
    }

    public void setTitle(int stringRes) {
        setText(stringRes);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        view.setOnClickListener(listener);
    }

    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    /** The tile's own click action, which a row renderer does not replace. */
    public ToolItemView setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
        setOnClickListener(listener);
        return this;
    }

    /** Shares a row's width by weight, with this margin on every side. */
    public ToolItemView setWeightAndMargin(float weight, int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return this;
    }

    public void setWeight(float weight, int margin) {
        setWeightAndMargin(weight, margin);
    }

    public void setSizeAndMargin(int weight, int margin) {
        setWeightAndMargin(weight, margin);
    }

    /** Tile background colour, e.g. "#3a3b3d" (the label turns white on it). */
    public void setItemColor(String color) {
        view.setBackgroundColor(Color.parseColor(color));
        textView.setTextColor(Color.WHITE);
    }

    public void setColor(String color) {
        setItemColor(color);
    }

    /** Marks the function as restricted: a marker in the badge's corner. */
    public void markRestricted() {
        restricted = true;
        badgeView.setText("");
        badgeView.setBackgroundResource(R.drawable.tool_restricted);
        badgeView.setVisibility(View.VISIBLE);
    }

    public void markSpecial() {
        markRestricted();
    }

    /** Label of the alternate item style: bold. */
    public void applyAlternateStyle() {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void applyDefaultStyle() {
        textView.setTypeface(Typeface.DEFAULT);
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
