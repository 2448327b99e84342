/*
 * The app's diagnose configuration and session state, one instance for the app.
 */
package e.h.x.h.diagnose;

public class AppConfig {

    static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
