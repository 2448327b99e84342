/*
 * Robolectric tests that bind cells of CarHDPRO2Adapter and HDResetAdapter and read their views.
 * setUp stores a serial number in the preferences and inserts a car icon row for HD_VOLVO under
 * that serial, which decides whether a software cell is dimmed. Themes are switched by adding
 * names to GDApplication.editionFlags within a test and are never removed there, so later sections
 * run with the earlier flags still set.
 */
package com.renvenix.x431pro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.pro.model.hd.bean.CarSoftwareItem;
import app.core.pro.model.item.FunctionItem;
import app.util.AppUtils;
import diagcore.model.car.CarIconInfo;
import e.core.pro.module.menu.MenuItemModel;
import lib.app.pro.util.db.manager.CarIconRepository;
import lib.common.core.prefs.PreferenceHelper;

/** The cells of the heavy-duty software grid and of the reset-function grid, in the three themes. */
@RunWith(RobolectricTestRunner.class)
public class CarGridAdaptersTest {

    static final String SERIAL = "987620000002";

    Activity activity;
    FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cells are inflated against this bare parent, outside any list.
        parent = new FrameLayout(activity);
        PreferenceHelper.getInstance(activity).putString("serialNo", SERIAL);
        CarIconInfo installed = new CarIconInfo();
        installed.serialNo = SERIAL;
        installed.softPackageId = "HD_VOLVO";
        // Only HD_VOLVO gets a row under SERIAL; HD_MAN has none, so its cell is drawn at half
        // alpha.
        CarIconRepository.getInstance(activity).getDaoSession().getCarIconDao().insert(installed);
    }

    static CarSoftwareItem soft(String name, String packageId, String carType) {
        CarSoftwareItem item = new CarSoftwareItem();
        item.virSoftName = name;
        item.virSoftPackageId = packageId;
        item.carType = carType;
        return item;
    }

    /** Binds row position of the adapter into a new cell. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    View cell(BaseQuickAdapter adapter, int position) {
        // Creates and binds the holder by hand, with view type 0 and no RecyclerView, so the
        // returned view shows exactly what onBindViewHolder set.
        BaseViewHolder holder = (BaseViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The cell at that position of a list showing the adapter. */
    View shown(BaseQuickAdapter<?, ?> adapter, int position) {
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Measuring at 800 x 1600 and laying out makes the list create and bind holders as on
        // screen. findViewHolderForAdapterPosition returns null for a position that was not laid
        // out, and this method then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void softwareCellsShowTheNameByThemeAndDimSoftwareNotEnabledForTheSerial() {
        // four columns saved; the list given at construction is shown
        PreferenceHelper.getInstance(activity).put("matco_icon_size", 4);
        // The size is saved before the adapter is built; the EuroPro cell later carries
        // itemLayoutParams with a positive width.
        CarHDPRO2Adapter adapter = new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide,
                Arrays.asList(soft("Volvo Truck", "HD_VOLVO", "Truck"), soft("MAN", "HD_MAN", "Bus")), activity);
        // default: name and car type; the package without software for this serial is dimmed
        View installed = cell(adapter, 0);
        assertEquals("Volvo Truck", text(installed, R.id.car_name));
        assertEquals("Truck", text(installed, R.id.by_cartype));
        assertEquals(1f, installed.findViewById(R.id.caricon).getAlpha(), 0f);
        assertEquals(0.5f, cell(adapter, 1).findViewById(R.id.caricon).getAlpha(), 0f);

        // EuroPro: the cell sized for four columns, the English name line and the car type label
        GDApplication.editionFlags.add("isEuroProStyle");
        View euroPro = cell(adapter, 1);
        // assertSame shows the adapter hands the one LayoutParams object it holds to the cell, not
        // a copy.
        assertSame(adapter.itemLayoutParams, euroPro.getLayoutParams());
        assertTrue(euroPro.getLayoutParams().width > 0);
        assertEquals("MAN", text(euroPro, R.id.europro_car_name_en));
        assertEquals(View.VISIBLE, euroPro.findViewById(R.id.by_type).getVisibility());
        assertEquals("Bus", text(euroPro, R.id.by_type));

        // heavy-duty theme: the name on the heavy-duty cell
        GDApplication.editionFlags.add("isHeavyDutyTheme");
        // isEuroProStyle is still set, so this checks the heavy-duty cell with both flags on.
        View heavy = cell(adapter, 0);
        assertEquals("Volvo Truck", text(heavy, R.id.car_name));
        assertEquals(1f, heavy.findViewById(R.id.caricon).getAlpha(), 0f);
    }

    @Test
    public void resetCellsShowTheFunctionByTheme() {
        MenuItemModel oil = new FunctionItem("Oil reset", null, "Oil reset", null, 1, "oil", null, "");
        // The same item is listed twice so that the list has a position 1 for the selected-cell
        // check.
        HDResetAdapter adapter = new HDResetAdapter(R.layout.diagnose_caricon_item_glide, Arrays.asList(oil, oil), activity);
        // default: the name and the icon (the loading picture until the icon arrives)
        View plain = cell(adapter, 0);
        assertEquals("Oil reset", text(plain, R.id.tv_name));
        assertNotNull(((ImageView) plain.findViewById(R.id.iv_img)).getDrawable());

        GDApplication.editionFlags.add("isEuroProStyle");
        assertEquals("Oil reset", text(cell(adapter, 0), R.id.europro_car_name_en));

        // heavy-duty theme: the chosen function in black on the selected background
        GDApplication.editionFlags.add("isHeavyDutyTheme");
        AppUtils.selectedPosition = 1;
        // Bound through a real list, the cell at position 1 matches the selected position.
        View selected = shown(adapter, 1);
        assertEquals("Oil reset", text(selected, R.id.car_name));
        // getCurrentTextColor returns a color value, so it is compared with the resolved black
        // rather than with a resource id.
        assertEquals(activity.getResources().getColor(com.iwall.cybersdk.R.color.black),
                ((TextView) selected.findViewById(R.id.car_name)).getCurrentTextColor());
        // selectedPosition is static, so it is put back to -1 and later tests start with no
        // selected cell.
        AppUtils.selectedPosition = -1;
    }
}
