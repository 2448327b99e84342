/*
 * What the title bar shows for the signed-in user: the personal-centre button.
 */
package lib.common.app.home.user.info;

import android.content.Context;

import com.renvenix.x431.diag.R;

public class UserInfoHelper {

    private static final UserInfoHelper instance = new UserInfoHelper();

    public static UserInfoHelper getInstance() {
        return instance;
    }

    public int getUserTitleRes(Context context) {
        return R.string.personal_center;
    }
}
