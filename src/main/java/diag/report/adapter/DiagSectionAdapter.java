/*
 * The tools page's grid adapter: one cell per tool (name and icon).
 */
package diag.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import app.core.pro.model.item.FunctionItem;

public class DiagSectionAdapter extends BaseAdapter {

    public final Context context;
    public List<FunctionItem> items = new ArrayList<FunctionItem>();

    public DiagSectionAdapter(Context context) {
        this.context = context;
    }

    public List<FunctionItem> getItems() {
        return items;
    }

    public void setItems(List<FunctionItem> items) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<FunctionItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: a position outside 0..getCount()-1 throws from the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and both its name and its icon are overwritten below, so
        // nothing of its previous tool remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.diagnose_caricon_item_glide, parent, false);
        FunctionItem item = items.get(position);
        ((TextView) view.findViewById(R.id.car_name)).setText(item.getNameRes());
        android.widget.ImageView icon = (android.widget.ImageView) view.findViewById(R.id.iv_img);
        icon.setImageResource(item.iconRes);
        return view;
    }
}
