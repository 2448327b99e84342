/*
 * Opens the chat screens, which are fragments: showFragment puts the fragment of that class, with
 * its arguments, on top of the pages of the BaseActivity the router was given (added to its back
 * stack), or, from any other context, opens a FragmentHostActivity showing it.
 */
package core.base.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.FragmentHostActivity;

public class FragmentRouter {

    final Context context;

    FragmentRouter(Context context) {
        this.context = context;
    }

    /** A router for this context (it is not kept, so no activity outlives its screen). */
    public static FragmentRouter getInstance(Context context) {
        return new FragmentRouter(context);
    }

    public void showFragment(String className, Bundle args) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addFragment(className, args, true);
            return;
        }
        Intent intent = new Intent(context, FragmentHostActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(FragmentHostActivity.EXTRA_FRAGMENT, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
