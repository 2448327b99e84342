/*
 * Checks that MoreAdapter fills each RecyclerView cell with the item's name and an icon loaded
 * from the item's URL, here served by a local StandInServer. When that load fails, the icon falls
 * back to a drawable chosen by the item's icon code. Only mall.png is registered on the icon host,
 * so the other two URLs fail. A second test turns on the isShortItemLayout edition flag and checks
 * that binding a cell twice lowers its height only once.
 */
package com.renvenix.x431pro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import e.core.pro.module.menu.MenuItemModel;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import menuicons.IconHostStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAdapterTest {

    @Test
    public void cellsShowTheNameAndTheIconFromItsUrlOrTheFallback() throws Exception {
        StandInServer server = new StandInServer();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 24 by 24 PNG is encoded here so the width of the loaded bitmap can later be matched
        // against it.
        Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        IconHostStandIn icons = new IconHostStandIn().addImage("mall.png", png.toByteArray()).mount(server);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(grid);
        grid.setAdapter(new MoreAdapter(R.layout.item_more, Arrays.asList(
                new MenuItemModel("Mall", server.baseUrl() + "/icons/mall.png", "newui_mall"),
                new MenuItemModel("Recommend", server.baseUrl() + "/icons/gone.png", "home_page_recommend"),
                new MenuItemModel("Coupons", server.baseUrl() + "/icons/coupons.png", "no_such_icon")), activity));
        // Idling the main looper lets the RecyclerView lay out and bind its cells before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mall", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Icon loads finish asynchronously. The loop polls every 20 ms for up to 10 seconds,
        // idling the looper each time, until cell 0 holds a bitmap and cell 2 shows the
        // home_currency fallback.
        long end = System.currentTimeMillis() + 10000;
        while (!(((ImageView) grid.getChildAt(0).findViewById(R.id.iv_img)).getDrawable() instanceof BitmapDrawable
                && shadowOf(((ImageView) grid.getChildAt(2).findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId() == R.drawable.home_currency)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(24, ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_img)).getDrawable()).getBitmap().getWidth());
        // Exactly one request for mall.png shows the icon was fetched once for the cell.
        assertEquals(1, icons.requests.get("mall.png").get());
        // a failed load falls back to the drawable of the icon code, or home_currency for an unknown code
        assertEquals(R.drawable.home_page_recommend, shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId());
        server.stop();
    }

    @Test
    public void theShortLayoutLowersEachCellOnceAlsoWhenItIsBoundAgain() throws Exception {
        // The flag goes into a static set on GDApplication, so the adapter sees it when it binds.
        GDApplication.editionFlags.add("isShortItemLayout");
        StandInServer server = new StandInServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(grid);
        MoreAdapter adapter = new MoreAdapter(R.layout.item_more, Arrays.asList(
                new MenuItemModel("Mall", server.baseUrl() + "/icons/mall.png", "newui_mall")), activity);
        grid.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // notifyDataSetChanged makes the adapter bind the same cell a second time.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected height is 40 less than 120: the reduction applied a single time, even
        // though the cell was bound twice.
        assertEquals(120 - 40, grid.getChildAt(0).getLayoutParams().height);
        server.stop();
    }
}
