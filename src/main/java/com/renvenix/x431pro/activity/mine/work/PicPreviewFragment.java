/*
 * Shows one image from a file path passed in the arguments and offers a print button for it.
 * onActivityCreated binds the views, loads the image and builds the bottom menu. The menu listener
 * decodes the file, composes it under a header and submits the job through FragmentLauncher. It
 * then posts the job id to the handler, which closes the progress dialog and reports the outcome.
 * The print button is disabled whenever no path was supplied.
 */
package com.renvenix.x431pro.activity.mine.work;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.EmissionCheckResultFragment;
import com.google.android.flexbox.FlexboxLayout;
import com.launch.core.R;

import lib.common.core.prefs.PreferenceHelper;
import lib.app.framework.utils.PrintHelper;
import e.h.h.g.ToastUtils;
import lib.app.pro.common.ApiUrls;
import lib.app.pro.listener.OnMenuClickListener;
import lib.app.pro.util.print.PrintJobSender;
import lib.app.pro.widget.dialog.PrintDialog;
import com.vendor.app.ui.dialog.DialogUtil;

import async.pool.FragmentLauncher;

/**
 * 图片预览界面
 */

public class PicPreviewFragment extends BaseFragment {
    public String filePath;
    public ImageView previewImage;
    public FlexboxLayout bottomLayout;
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // container.
        View mView = inflater.inflate(com.renvenix.x431.diag.R.layout.fragment_pic_preview_layout, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{com.renvenix.x431.diag.R.drawable.select_right_top_btn_home});
        // Views are looked up in the activity's whole hierarchy rather than this fragment's own
        // view, so these ids need to be unique on screen.
        previewImage = (ImageView) getActivity().findViewById(com.renvenix.x431.diag.R.id.iv_preview);
        bottomLayout = (FlexboxLayout) getActivity().findViewById(com.renvenix.x431.diag.R.id.bottom_layout);
        if (getArguments() != null){
            // A missing key gives an empty string; with no arguments at all filePath stays null,
            // and TextUtils.isEmpty treats both cases alike below.
            filePath = getArguments().getString("file_path", "");
            if (!TextUtils.isEmpty(filePath)){
                previewImage.setImageURI(Uri.parse(filePath));
            }
        }
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, new int[]{com.renvenix.x431.diag.R.string.btn_print});
        if (TextUtils.isEmpty(filePath)){
            // Finds the print button by its label text and disables it when there is no path to
            // print.
            resetBottomRightEnableByText(bottomLayout, getString(com.renvenix.x431.diag.R.string.btn_print), false);
        }
    }

    public OnMenuClickListener bottomMenuListener = new OnMenuClickListener() {
        @Override
        public void onMenuClick(int index, View v) {
            // Index 0 is the only entry, matching the single print label passed to
            // resetBottomRightMenuByFragment.
            switch (index){
                case 0: //printer
                    // This progress dialog is closed only in the handler, once the job id comes
                    // back.
                    DialogUtil.showProgress(mContext, com.renvenix.x431.diag.R.string.printing_progress);
                    FragmentLauncher.getInstance(EmissionCheckResultFragment.class.getName()).execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap originalBitmap = BitmapFactory.decodeFile(filePath);
                            // The decoded image is placed under the header from
                            // PrintHelper.buildHeader; the four false flags are passed as they
                            // stand.
                            Bitmap bitmap = PrintHelper.composeBitmap(PrintHelper.buildHeader(mContext), originalBitmap, false, false, false, false);
                            // 发送打印任务
                            int jobId = PrintJobSender.print(mContext, bitmap);
                            // The job id travels in arg1 with what set to 1, the only message
                            // handleMessage acts on.
                            handler.obtainMessage(1, jobId, 0).sendToTarget();
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Built with the no-argument constructor, this handler binds to the looper of the thread that
     * creates the fragment. The progress and result UI are therefore handled on that thread.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int jobId = msg.arg1;
                    DialogUtil.dismissProgress(mContext);
                    PrintHelper.showPrintResult(mContext, Integer.valueOf(jobId).intValue());
                    // A job id of exactly 4095 triggers a follow-up: the print dialog if the
                    // stored printer-connected flag is true, otherwise a toast asking to connect a
                    // printer, whose string comes from com.launch.core.R rather than the diag
                    // resources used elsewhere.
                    if (Integer.valueOf(jobId).intValue() == 4095) {
                        if (PreferenceHelper.getInstance(mContext).getBoolean(ApiUrls.PRINTER_CONNECTED_KEY, false)) {
                            new PrintDialog(mContext).show();
                        } else {
                            ToastUtils.show(mContext, R.string.print_connect_printer);
                        }
                    }
                    break;

            }
        }
    };

}
