/*
 * Last step of a feedback post before FeedbackSender sends it: adds the form field "payload", the
 * RSA-sealed copy of the feedback (RsaPayloadEncryptor over the request id, the text, the app id and
 * the device model) under the service's public key from the online configuration, so the service
 * can tell what the client sent. No payload when the request id is not a number. A request from the
 * log implementation reports through android.util.Log only.
 */
package feedback;

import android.util.Log;

import app.base.http.HttpRequest;
import app.base.log.Logger;
import app.base.log.LoggerFactory;
import app.base.model.NameValuePair;
import app.diagnostic.identity.AppContext;
import app.diagnostic.identity.DeviceIdentity;
import base.http.HttpReturnType;

import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;

import java.util.ArrayList;
import java.util.List;

public class RequestPreparer {

    public static final String TAG = "RequestPreparer";
    public static final Logger logger = LoggerFactory.getLogger(TAG);

    /** Client kind in the payload header: the Android app. */
    public static final short CLIENT_APP_ID = 1;

    public static void prepare(HttpRequest request, boolean isFromLogImpl) {
        try {
            String feedbackMsg = null;
            List<NameValuePair> fields = request.getFormDataList() == null
                    ? new ArrayList<NameValuePair>() : request.getFormDataList();
            for (NameValuePair field : fields) {
                if ("feedbackMsg".equals(field.getName())) {
                    feedbackMsg = field.getValue();
                }
            }
            long requestId = Long.parseLong(request.getHeaders() == null ? null : request.getHeaders().get("xdosrequestid"));
            String payload = RsaPayloadEncryptor.encryptPayload(requestId, feedbackMsg, AppContext.getApplicationId(),
                    DeviceIdentity.getDeviceModelName(), CLIENT_APP_ID, DiagnosticOnlineBusiness.getPublicKey());
            if (!payload.isEmpty()) {
                fields.add(new NameValuePair(HttpReturnType.TEXT.getHttpReturnType(), "payload", payload));
                request.setFormDataList(fields);
            }
        } catch (Exception e) {
            if (isFromLogImpl) {
                Log.w(TAG, "prepare: no payload", e);
            } else {
                logger.warn("prepare: no payload", e);
            }
        }
    }
}
