/*
 * Keys of the services whose address BaseAction.getUrl gives.
 */
package app.platform.common.data;

public class ServiceKeys {

    public static final String VERSION_INFO = "queryVisionInfo";
    public static final String PRODUCT_VENDER_STAGE = "productVenderStage";
    public static final String PDT_LAUNCH_STAGE = "pdtLaunchStage";
}
