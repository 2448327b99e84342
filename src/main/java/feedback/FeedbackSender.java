/*
 * Sends a feedback message as a form POST to the diagnostic online feedback service. Both public
 * entry points go through sendFeedback. It drops the report when the previous URL already contains
 * the feedback path, when the message is blank, or when a feature switch is off. Otherwise it
 * hands a Runnable to DiagnosticOnlineBusiness.execute. That Runnable gathers device and app
 * identity, builds the URL with FeedbackRequestBuilder, fills in the headers and form fields, and
 * runs the request through RequestPreparer.prepare before HostMatcher.send. Every failure is
 * caught and logged, so no exception reaches callers.
 */
package feedback;

import android.util.Log;

import app.diagnostic.identity.AppContext;
import app.diagnostic.identity.DeviceIdentity;
import app.diagnostic.identity.DiagnosticOnlineUtil;

import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;

import app.base.model.NameValuePair;
import base.lang.Pair;
import app.base.log.Logger;
import app.base.log.LoggerFactory;
import app.base.http.ContentTypes;
import base.http.HostMatcher;
import app.base.http.HttpMethod;
import app.base.http.HttpRequest;
import base.http.HttpReturnType;
import base.util.RequestIdGenerator;
import app.base.util.StringUtil;
import app.diagnostic.model.FeedbackService;
import app.diagnostic.request.FeedbackRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackSender {

    public static final String logTag = "";
    /**
     * Shared logger for calls where isFormLogImpl is false; when isFormLogImpl is true, every
     * message goes through android.util.Log instead.
     */
    public static final Logger logger = LoggerFactory.getLogger(getLogTag());

    /**
     * Path fragment of the feedback service, built once at class load; for service code S and biz
     * code B it reads /DiagnosticOnline/S/B. sendFeedback uses it only as a substring test on
     * previousFullUrl.
     */
    public static final String feedbackPath = "/"
            + "DiagnosticOnline"
            + "/"
            + FeedbackService.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode()
            + "/"
            + FeedbackService.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode()
            + ""
            ;

    public static String getLogTag() {
        return logTag;
    }

    public static Logger getLogger(){
        return logger;
    }

    /**
     * Entry for a report tied to an earlier request; isFormLogImpl is always false here, so
     * logging uses the shared Logger and the automatic error-log switch is never consulted.
     */
    public static void send(final String previousFullUrl, final String previousRequestId, final String feedbackMsg) {
        sendFeedback(previousFullUrl, previousRequestId, feedbackMsg, false);
    }

    /**
     * Entry with no previous URL or request id, so the feedbackPath check in sendFeedback cannot
     * trigger and no previous-request fields or header override are sent.
     */
    public static void sendFromLog(final String feedbackMsg, final boolean isFormLogImpl) {
        sendFeedback(null, null, feedbackMsg, isFormLogImpl);
    }

    /**校验反馈开关后提交反馈表单*/
    public static void sendFeedback(final String previousFullUrl, final String previousRequestId, final String feedbackMsg, final boolean isFormLogImpl) {
        try {
            // A report whose previous URL already contains feedbackPath is dropped, so a failing
            // feedback request does not produce another feedback request about itself.
            if (!StringUtil.isBlank(previousFullUrl) && previousFullUrl.indexOf(feedbackPath) >= 0) {
                if (isFormLogImpl) {
                    Log.d(getLogTag(), "feedback: isFormLogImpl=true ignore previousFullUrl contain " + feedbackPath);
                } else {
                    getLogger().info("feedback: ignore previousFullUrl contain " + feedbackPath);
                }
                return;
            }
            // The message is the only required field; a report without one is dropped before any
            // switch is read.
            if (StringUtil.isBlankOrNullStr(feedbackMsg)){
                if (isFormLogImpl) {
                    Log.d(getLogTag(), "feedback: isFormLogImpl=true StrUtil.isBlankOrNullStr(feedbackMsg) feedbackMsg=" + feedbackMsg);
                } else {
                    getLogger().info("feedback: StrUtil.isBlankOrNullStr(feedbackMsg) feedbackMsg=" + feedbackMsg);
                }
                return;
            }

            // Global feedback switch; when it is off nothing is handed to
            // DiagnosticOnlineBusiness, whichever entry point was used.
            if(!DiagnosticOnlineUtil.isFeedbackEnabled(true, true)){
                if (isFormLogImpl) {
                    Log.d(getLogTag(), "feedback: isFormLogImpl=true dosFeedbackEnable=false");
                } else {
                    getLogger().info("feedback: dosFeedbackEnable=false");
                }
                return;
            }
            // Read on every call but acted on only when isFormLogImpl is true; such reports also
            // need this automatic error-log switch, while other reports ignore it.
            boolean feedbackErrorLogAutoEnabled = DiagnosticOnlineUtil.isFeedbackErrorLogAutoEnabled(false, true);
            if(isFormLogImpl && !feedbackErrorLogAutoEnabled){
                Log.d(getLogTag(), "feedback: isFormLogImpl=true dosFeedbackErrorLogAutoEnable=false");
                return;
            }

            // From here on the work runs inside the Runnable, whose exceptions go to the inner
            // catch; the outer catch covers only the checks above and the hand-off itself.
            DiagnosticOnlineBusiness.execute(new Runnable(){
                @Override
                public void run() {
                    // Declared outside the try so the catch can log it; it stays null when the
                    // failure happens before buildUrl returns.
                    String diagnosticOnlineFeedbackUrl = null;
                    try{
                        String replacementServiceCode = FeedbackService.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode();
                        String replacementBizCode = FeedbackService.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode();
                        String replacementServiceVersion = FeedbackService.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceVersion();

                        String cc = DeviceIdentity.getCc();
                        String ccToken = DeviceIdentity.getCcToken();
                        String vciSnCiphertext = DeviceIdentity.getVciSnCiphertext();
                        // A blank ciphertext becomes an empty string, so buildUrl never gets a
                        // null here.
                        String vciSnCiphertextOrEmpty = StringUtil.isBlankOrNullStr(vciSnCiphertext) ? "" : vciSnCiphertext;
                        String diagnosticOnlineSoftPackageId = AppContext.getSoftPackageId();
                        String diagnosticOnlineSoftVersion = AppContext.getSoftVersion();
                        String protocolDomainPort = DiagnosticOnlineUtil.getProtocolDomainPort(replacementServiceCode, replacementBizCode, replacementServiceVersion, true);
                        String deviceUUID = DeviceIdentity.getDeviceUuid();
                        // The URL's device id prefers ccToken and falls back to the device UUID,
                        // while the xdosdeviceid header below always carries the UUID, so the two
                        // can differ.
                        String deviceId = StringUtil.isBlankOrNullStr(ccToken) ? deviceUUID : ccToken;

                        // Passed empty: this request carries no attachments.
                        List<Pair<String, String>> multiContentAttachmentList = new ArrayList<Pair<String, String>>();
                        long reqTimestamp = System.currentTimeMillis();

                        // A blank result counts as a failure to build; the attempt ends with an
                        // error log and nothing is sent.
                        diagnosticOnlineFeedbackUrl = FeedbackRequestBuilder.buildUrl(deviceId, protocolDomainPort, "DiagnosticOnline", replacementServiceCode, replacementBizCode, replacementServiceVersion, vciSnCiphertextOrEmpty, cc, diagnosticOnlineSoftPackageId, diagnosticOnlineSoftVersion, "diagnosticSoftCodes", "", "", reqTimestamp, multiContentAttachmentList);
                        if (StringUtil.isBlank(diagnosticOnlineFeedbackUrl)) {
                            if (isFormLogImpl) {
                                Log.w(getLogTag(), "feedback: isFormLogImpl=true StrUtil.isBlank(diagnosticOnlineFeedbackUrl) previousFullUrl=" + previousFullUrl + " previousRequestId=" + previousRequestId);
                            } else {
                                getLogger().error("feedback: StrUtil.isBlank(diagnosticOnlineFeedbackUrl) previousFullUrl=" + previousFullUrl + " previousRequestId=" + previousRequestId);
                            }
                            return;
                        }

                        Map<String, String> httpHeaderMap = new HashMap<String, String>();
                        httpHeaderMap.put("User-Agent", DiagnosticOnlineUtil.getUserAgent());
                        httpHeaderMap.put("xdosdeviceid", deviceUUID);
                        // A fresh request id is set first and replaced below when
                        // previousRequestId is non-blank, because a later put on the same HashMap
                        // key overwrites the earlier value.
                        httpHeaderMap.put("xdosrequestid", RequestIdGenerator.nextRequestId());
                        // The ciphertext header is added only when its switch is on and a
                        // non-blank value exists; otherwise the header is left out rather than
                        // sent empty.
                        if (DiagnosticOnlineUtil.isCcTokenCiphertextEnabled(false, true)) {
                            String ccTokenCiphertext = DeviceIdentity.getCcTokenCiphertext();
                            if (!StringUtil.isBlank(ccTokenCiphertext)) {
                                httpHeaderMap.put("xdoscctokenciphertext", ccTokenCiphertext);
                            }
                        }

                        // The locale headers are likewise left out when their values are blank.
                        String appLocale = DeviceIdentity.getAppLocale();
                        if (!StringUtil.isBlank(appLocale)) {
                            httpHeaderMap.put("xdosapplocale", appLocale);
                        }

                        String systemLocale = StringUtil.getSystemLocale();
                        if (!StringUtil.isBlank(systemLocale)) {
                            httpHeaderMap.put("xdossystemlocale", systemLocale);
                        }
                        httpHeaderMap.put("Content-Type", ContentTypes.APPLICATION.getMime());
                        // 有上一次请求id时沿用该id
                        if (!StringUtil.isBlank(previousRequestId)){
                            httpHeaderMap.put("xdosrequestid", previousRequestId);
                        }

                        // feedbackMsg is always posted, but the two previous-request fields are
                        // posted only when non-blank, so a sendFromLog call posts just the
                        // message.
                        List<NameValuePair> formPostDataList = new ArrayList<NameValuePair>();
                        if(!StringUtil.isBlank(previousFullUrl)){
                            formPostDataList.add(new NameValuePair(HttpReturnType.TEXT.getHttpReturnType(), "previousFullUrl", previousFullUrl));
                        }
                        // The message is cut to DiagnosticOnlineUtil.getFeedbackMsgMaxLength() by
                        // StringUtil.truncate with "..." as the marker before it is posted.
                        formPostDataList.add(new NameValuePair(HttpReturnType.TEXT.getHttpReturnType(), "feedbackMsg", StringUtil.truncate(DiagnosticOnlineUtil.getFeedbackMsgMaxLength(), "...", feedbackMsg)));
                        if(!StringUtil.isBlank(previousRequestId)){
                            formPostDataList.add(new NameValuePair(HttpReturnType.TEXT.getHttpReturnType(), "previousRequestId", previousRequestId));
                        }
                        // The request is a form POST to the built URL carrying the header map and
                        // form list, with connect and read timeouts fixed at 15000 and 25000.
                        HttpRequest httpReq = new HttpRequest();
                        httpReq.setUrl(diagnosticOnlineFeedbackUrl);
                        httpReq.setMethod(HttpMethod.POST.getName());
                        httpReq.setFormPost(true);
                        httpReq.setConnectTimeout(15000);
                        httpReq.setReadTimeout(25000);
                        httpReq.setFormDataList(formPostDataList);
                        httpReq.setHeaders(httpHeaderMap);

                        // The request is fully populated before prepare runs, so RequestPreparer
                        // sees the final URL, headers and form data before HostMatcher.send
                        // dispatches it.
                        RequestPreparer.prepare(httpReq, isFormLogImpl);
                        HostMatcher.send(httpReq);
                    } catch (Throwable throwable){
                        // Failures inside the Runnable are only logged, together with the URL if
                        // it was built; there is no retry.
                        if (isFormLogImpl) {
                            Log.e(getLogTag(), "feedback: throwable isFormLogImpl=true diagnosticOnlineFeedbackUrl=" + diagnosticOnlineFeedbackUrl, throwable);
                        } else {
                            getLogger().error("feedback: throwable diagnosticOnlineFeedbackUrl=" + diagnosticOnlineFeedbackUrl, throwable);
                        }
                    }
                }
            }, isFormLogImpl);
        } catch (Throwable throwable){
            // Catches failures in the checks or in handing off the Runnable, so sendFeedback
            // returns normally in every case.
            if (isFormLogImpl) {
                Log.e(getLogTag(), "feedback: throwable isFormLogImpl=true previousFullUrl=" + previousFullUrl, throwable);
            } else {
                getLogger().error("feedback: throwable previousFullUrl=" + previousFullUrl, throwable);
            }
        }
    }
}
