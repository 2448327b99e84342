/*
 * Base of the screens shown in the diagnose host (DiagnoseActivity): the host as DiagnoseHost, the
 * help text of a fault code that has none, the enable state of the host's title-right buttons, and
 * the report-format choice: selectReportFormat lists the formats and hands the choice (reportFormat)
 * to onSelectReportFormatBack.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;

import lib.core.app.ui.host.callback.DiagnoseHost;

public class BaseDiagnoseFragment extends BaseFragment {

    /** Index of the print button among the host's title-right buttons. */
    public static final int PRINT_BUTTON = 0;
    public static final int REPORT_TEXT = 0;
    public static final int REPORT_HTML = 1;

    /** The report format chosen last (REPORT_TEXT or REPORT_HTML). */
    public int reportFormat = REPORT_TEXT;

    public DiagnoseHost getDiagnoseHost() {
        return (DiagnoseHost) getActivity();
    }

    public String getDefaultHelp() {
        return getString(R.string.fault_code_default_help);
    }

    /** Enables or disables the host's title-right button at that index, when it has one. */
    public void resetRightEnable(int index, boolean enable) {
        if (getActivity() instanceof BaseActivity) {
            View button = ((BaseActivity) getActivity()).titleRight.getChildAt(index);
            if (button != null) {
                button.setEnabled(enable);
            }
        }
    }

    /** Lets the user pick the report's format; the choice goes to onSelectReportFormatBack. */
    public void selectReportFormat() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.btn_report)
                .setItems(R.array.report_formats, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportFormat = which;
                        onSelectReportFormatBack();
                    }
                }).show();
    }

    /** The user chose the report format (reportFormat). */
    public void onSelectReportFormatBack() {
    }
}
