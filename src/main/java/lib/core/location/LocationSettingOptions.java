/*
 * How to ask for the location: whether to ask for the location service, and the prompt's title,
 * message and cancelability.
 */
package lib.core.location;

public class LocationSettingOptions {

    public boolean checkLocationService;
    public String title;
    public String message;
    public boolean cancelable = true;

    public void setCheckLocationService(boolean check) {
        this.checkLocationService = check;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
