/*
 * The work behind DiagnosticOnlineUtil and FeedbackSender: one background worker for their
 * fire-and-forget tasks, the synchronous HTTP call of the base configuration (it runs on the
 * caller's thread, which may hold the configuration's write lock), the RSA ciphertext of the
 * account's cc and ccToken, and the account values for signing.
 * The RSA key is the service's public key from the online configuration (dosRsaPublicKey, X.509
 * Base64), else the key built into DiagnosticOnlineUtil.
 */
package com.renvenix.diagnostic.online.business;

import android.util.Log;

import app.base.http.HttpMethod;
import app.base.http.HttpRequest;
import app.base.log.Logger;
import app.base.log.LoggerFactory;
import app.base.model.NameValuePair;
import app.base.util.StringUtil;
import app.diagnostic.identity.DeviceIdentity;
import app.diagnostic.identity.DiagnosticOnlineUtil;
import app.diagnostic.model.CommonConfigParams;
import base.http.HostMatcher;
import base.lang.Pair;
import base.util.Base64Util;
import core.crypto.CipherUtil;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DiagnosticOnlineBusiness {

    public static final String TAG = "DiagnosticOnlineBusiness";
    public static final Logger LOG = LoggerFactory.getLogger(TAG);

    static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "diagnostic-online");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Queues the task on the background worker; false when the worker refuses it. */
    public static boolean addTaskToExecutor(Runnable task) {
        try {
            executor.execute(task);
            return true;
        } catch (Exception e) {
            LOG.warn("addTaskToExecutor", e);
            return false;
        }
    }

    /**
     * Like addTaskToExecutor; a task from the log implementation reports a refusal through
     * android.util.Log only, so it cannot feed the log again.
     */
    public static void execute(Runnable task, boolean isFromLogImpl) {
        try {
            executor.execute(task);
        } catch (Exception e) {
            if (isFromLogImpl) {
                Log.w(TAG, "execute: task refused", e);
            } else {
                LOG.warn("execute: task refused", e);
            }
        }
    }

    /**
     * Sends the request on the calling thread and returns the response body as text (the only
     * return type the callers ask for): a GET, or a form POST when form fields are given.
     */
    public static String sendRequest(String url, List<Pair<String, String>> headers, int connectTimeout,
            int readTimeout, String returnType, List<NameValuePair> formDataList) throws IOException {

        Map<String, String> headerMap = new LinkedHashMap<String, String>();
        if (headers != null) {
            for (Pair<String, String> header : headers) {
                headerMap.put(header.getKey(), header.getValue());
            }
        }
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setMethod(formDataList == null ? HttpMethod.GET.getName() : HttpMethod.POST.getName());
        request.setFormPost(formDataList != null);
        request.setFormDataList(formDataList);
        request.setConnectTimeout(connectTimeout);
        request.setReadTimeout(readTimeout);
        request.setHeaders(headerMap);
        return HostMatcher.send(request);
    }

    /** Base64 of the RSA ciphertext of "cc^ccToken"; "" when it cannot be made. */
    public static String encryptCcToken(String ccToken, String cc) {
        return encrypt(cc + "^" + ccToken);
    }

    /** Base64 of the RSA/ECB/PKCS1 ciphertext of the text; "" for empty text or on failure. */
    public static String encrypt(String text) {
        PublicKey key = getPublicKey();
        if (StringUtil.isEmpty(text) || key == null) {
            return "";
        }
        try {
            return Base64Util.encode(CipherUtil.encrypt(text.getBytes("UTF-8"), key, "RSA", null, "ECB", "PKCS1Padding", null));
        } catch (Exception e) {
            LOG.warn("encrypt", e);
            return "";
        }
    }

    /** The service's public key: the configuration's dosRsaPublicKey, else the built-in key. */
    public static PublicKey getPublicKey() {
        String configured = DiagnosticOnlineUtil.getConfigValueOrDefault("dosRsaPublicKey", null, true);
        if (!StringUtil.isBlank(configured)) {
            try {
                return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Util.decode(configured.trim())));
            } catch (Exception e) {
                LOG.warn("getPublicKey: dosRsaPublicKey", e);
            }
        }
        return DiagnosticOnlineUtil.getPublicKey();
    }

    /** cc and ccToken from the params where given, else the signed-in account's. */
    public static Pair<String, String> getCcAndCcTokenPair(CommonConfigParams params) {
        String cc = params == null ? null : params.getCc();
        String ccToken = params == null ? null : params.getCcToken();
        return new Pair<String, String>(StringUtil.isBlank(cc) ? DeviceIdentity.getCc() : cc,
                StringUtil.isBlank(ccToken) ? DeviceIdentity.getCcToken() : ccToken);
    }
}
