/*
 * Base of the car icon GridView adapters: inflates the item layout the page chose and binds a
 * car's name and cell background, its checked state (cars are checked only in the commonly-used
 * selection and the delete mode), and the grid's column count.
 */
package launch.base.diag.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.List;

import diagcore.model.car.CarIconInfo;
import lib.core.app.ui.diagnose.adapter.BaseIconAdapter;

public abstract class BaseCarIconAdapter extends BaseIconAdapter {

    public int itemLayout;
    public int columns = 4;

    public BaseCarIconAdapter(Context context, int itemLayout) {
        super(context);
        this.itemLayout = itemLayout;
    }

    /** The cars of the page (the whole list). */
    public List<CarIconInfo> getItems() {
        return getDataList();
    }

    public void setItems(List<CarIconInfo> items) {
        setData(items, keyword);
    }

    /** Entering or leaving a delete selection redraws the cells (each shows its own checked state). */
    public void setEditMode(boolean editMode) {
        notifyDataSetChanged();
    }

    public void setColumnCount(int columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        CarIconInfo info = (CarIconInfo) getItem(position);
        TextView name = (TextView) view.findViewById(R.id.car_name);
        if (name != null && info != null) {
            name.setText(info.getLocalizedName(context));
        }
        View icon = view.findViewById(R.id.caricon);
        if (icon != null && info != null) {
            icon.setActivated(info.isChecked());
            icon.setAlpha(loading || !info.isAvailable() ? 0.5f : 1f);
        }
        return view;
    }
}
