/*
 * Client of the car-data service (GDApplication.getServerBaseUrl() + /rest/cardata/): the
 * heavy-duty menus of a serial number, its special-function list, the public menu, and the report
 * of a software tap. Answers are JSON, read into the app's beans.
 */
package core.base.diag.model.car.request;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.IOException;

import app.core.pro.model.hd.bean.DisplayMode;
import app.platform.common.net.http.RequestException;
import core.lib.pro.module.menu.bean.CarMenuContainer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CarDataRequest {

    public static final String PATH = "/rest/cardata/";
    static final OkHttpClient client = new OkHttpClient();

    public final Context context;

    public CarDataRequest(Context context) {
        this.context = context;
    }

    String get(String service, String... params) throws RequestException {
        HttpUrl base = HttpUrl.parse(GDApplication.getServerBaseUrl() + PATH + service);
        if (base == null) {
            throw new RequestException(new IOException("bad server address"));
        }
        HttpUrl.Builder url = base.newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new RequestException(new IOException("HTTP " + response.code()));
            }
            return response.body().string();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    /** The heavy-duty (commercial vehicle) menus of the serial number. */
    public CarMenuContainer requestSoftList(String serialNo, String language, int type, String userId, String area) throws RequestException {
        return new Gson().fromJson(get("softList", "serialNo", serialNo, "lan", language, "type", String.valueOf(type), "userId", userId, "area", area), CarMenuContainer.class);
    }

    /** The special-function (hot picture) list of the serial number. */
    public DisplayMode requestSerialInfo(String serialNo, String language, String area) throws RequestException {
        return new Gson().fromJson(get("serialInfo", "serialNo", serialNo, "lan", language, "area", area), DisplayMode.class);
    }

    /** The public heavy-duty menu (same shape as the soft list). */
    public CarMenuContainer getPublicMenu(String serialNo, String channel, int type, String userId, String keyword) throws RequestException {
        return new Gson().fromJson(get("publicMenu", "serialNo", serialNo, "channel", channel, "type", String.valueOf(type), "userId", userId, "keyword", keyword), CarMenuContainer.class);
    }

    public void reportClick(String serialNo, String softPackageId, long time) throws RequestException {
        get("click", "serialNo", serialNo, "softPackageId", softPackageId, "time", String.valueOf(time));
    }
}
