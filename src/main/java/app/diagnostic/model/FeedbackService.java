/*
 * The diagnostic-online services the app calls. Service code and business code are the path of a
 * service under /DiagnosticOnline/ on the service's address; the version goes into the query.
 */
package app.diagnostic.model;

public enum FeedbackService {

    /** The base configuration (DiagnosticOnlineUtil). */
    COMMON_CONFIG_SERVICE_BASE_CONFIG("CommonConfigService", "baseConfig", "V1000"),

    /** The feedback form (FeedbackSender). */
    COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND("CommonFeedbackService", "feedbackSend", "V1000");

    private final String serviceCode;
    private final String bizCode;
    private final String serviceVersion;

    FeedbackService(String serviceCode, String bizCode, String serviceVersion) {
        this.serviceCode = serviceCode;
        this.bizCode = bizCode;
        this.serviceVersion = serviceVersion;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }
}
