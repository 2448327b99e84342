/*
 * Print pages: a header (app name, date and time), a page made of the header over a picture, and
 * the message telling the user how a print went (PrintJobSender's result: a job number, or 4095 no
 * printer, 4094 nothing to print).
 */
package lib.app.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.renvenix.x431.diag.R;

import e.h.h.g.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrintHelper {

    public static final int HEADER_WIDTH = 384;

    public static Bitmap buildHeader(Context context) {
        Bitmap header = Bitmap.createBitmap(HEADER_WIDTH, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(header);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(22);
        canvas.drawText(context.getString(R.string.app_name), 8, 26, paint);
        paint.setTextSize(16);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()), 8, 52, paint);
        return header;
    }

    /**
     * The header over the body as one page. fitHeader scales the header to the body's width,
     * separator draws a line under the header, grayscale draws the body in grey tones, feed adds
     * blank paper after the body.
     */
    public static Bitmap composeBitmap(Bitmap header, Bitmap body, boolean fitHeader, boolean separator, boolean grayscale, boolean feed) {
        if (body == null) {
            return null;
        }
        if (fitHeader && header.getWidth() != body.getWidth()) {
            header = Bitmap.createScaledBitmap(header, body.getWidth(), header.getHeight() * body.getWidth() / header.getWidth(), true);
        }
        int gap = separator ? 4 : 0;
        int width = Math.max(header.getWidth(), body.getWidth());
        int height = header.getHeight() + gap + body.getHeight() + (feed ? 48 : 0);
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(header, 0, 0, null);
        Paint paint = new Paint();
        if (separator) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, header.getHeight() + 1, width, header.getHeight() + 3, paint);
        }
        if (grayscale) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        canvas.drawBitmap(body, 0, header.getHeight() + gap, paint);
        return page;
    }

    public static void showPrintResult(Context context, int code) {
        if (code > 0 && code < 4094) {
            ToastUtils.show(context, context.getString(R.string.print_success, code));
        } else {
            ToastUtils.show(context, R.string.print_failed);
        }
    }
}
