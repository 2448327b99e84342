/*
 * Gives the entries of a menu list (personal centre, tablet menu, settings) in display order; a
 * provider with an about section gives its entries too.
 */
package app.menu.providers;

import android.content.Context;

import app.menu.model.MenuItem;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuProvider {

    public abstract List<MenuItem> buildItems(Context context);

    public List<MenuItem> buildAboutItems(Context context) {
        return new ArrayList<MenuItem>();
    }

    /** The build collects the app's logs (its manager gets an entry). */
    public boolean isLogCollectEnabled() {
        return GDApplication.flag("isLogCollectEnabled");
    }
}
