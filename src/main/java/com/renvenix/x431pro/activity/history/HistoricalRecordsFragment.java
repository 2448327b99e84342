/*
 * The diagnose history of the device: the software last used, newest first. The car screen marks
 * each launch in car_icon.used_time (CarTypeConst.recordUsage / markSelected); each used software
 * shows with its name and that time. With nothing used yet the page says so. Opened by the home
 * screen's Diagnostic History tile.
 */
package com.renvenix.x431pro.activity.history;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import lib.app.pro.util.db.manager.CarIconRepository;

public class HistoricalRecordsFragment extends BaseFragment {

    public TextView textView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.diagnostic_history);
        textView = new TextView(getActivity());
        textView.setPadding(24, 24, 24, 24);
        StringBuilder list = new StringBuilder();
        try (Cursor cursor = CarIconRepository.getInstance(getActivity()).getReadableDatabase()
                .rawQuery("SELECT car_name, used_time FROM car_icon WHERE used_time > 0 ORDER BY used_time DESC", null)) {
            while (cursor.moveToNext()) {
                list.append(cursor.getString(0)).append("  ").append(AppUtils.formatDate(cursor.getLong(1), "yyyy-MM-dd HH:mm")).append('\n');
            }
        }
        textView.setText(list.length() == 0 ? getString(R.string.diagnostic_history_empty) : list.toString().trim());
        return textView;
    }
}
