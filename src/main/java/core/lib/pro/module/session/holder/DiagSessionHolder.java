/*
 * The arguments of the diagnose session a screen returns to (return/learn paths).
 */
package core.lib.pro.module.session.holder;

import android.os.Bundle;

public class DiagSessionHolder {

    static final DiagSessionHolder instance = new DiagSessionHolder();

    public Bundle bundle;

    public static DiagSessionHolder getInstance() {
        return instance;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
