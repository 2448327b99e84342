/*
 * Answers a list of requested data keys with one string per key. The strings come from the device
 * build, shared diagnose settings, stored preferences, the account and the activity's software
 * info. readValues walks the keys in order and appends exactly one entry per key, so result index
 * i always answers keys[i]. Keys it does not handle get an empty string rather than being dropped.
 * The vehicle info array is fetched once before the loop, and its indexes 0 to 2 serve keys 5, 6
 * and 4.
 */
package e.h.x.h.diagnose;

import android.os.Build;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import com.vendor.app.module.account.bean.AccountBean;
import com.vendor.app.module.account.bean.UserBean;
import com.vendor.app.module.vehicle.info.VehicleInfoProvider;
import app.util.AppUtils;
import e.core.pro.utils.IconUtils;
import com.vendor.app.util.JsonVersionHelper;
import lib.common.core.prefs.PreferenceHelper;
import com.vendor.device.DeviceManager;
import com.vendor.device.serial.SerialNumberInfo;

import java.util.ArrayList;

/**
 * 根据需要的数据返回内容
 * 
 * */
public class DiagnoseValueReader {
	public static ArrayList<String> readValues(DiagnoseActivity activity, ArrayList<Integer> keys) {
		String value;
		String serialNo;
		ArrayList<String> values = new ArrayList<>();
		// Fetched once up front, even when no requested key uses it.
		String[] strArry = VehicleInfoProvider.getInstance(activity).getInfoArray();
		for (int i = 0; i < keys.size(); i++) {
			int key = keys.get(i);
			switch (key) {
				case 2:
					value = Build.MODEL;
					values.add(value);
					break;

				case 3:
					value = DiagnoseConstants.CurrentDEVICE_DISTRICT;

					values.add(value);
					break;

				case 4:
					// Key 4 turns the third info entry into a flag. An entry equal to "BD"
					// (ignoring case) gives "0", any other non-empty value gives "1", and an empty
					// or null entry gives an empty string.
					if (!TextUtils.isEmpty(strArry[2])) {
						value = "" + (strArry[2].equalsIgnoreCase("BD") ? 0 : 1);
						values.add(value);
					} else {
						values.add("");
					}
					break;

				case 5:
					value = strArry[0];
					values.add(value);
					break;

				case 6:
					serialNo = strArry[1];
					value = serialNo;
					values.add(value);
					break;

				case 7:
					value = IconUtils.getDeviceId(activity);
					// When the first device id source returns empty or null, the fallback id from
					// AppUtils is used instead.
					if (TextUtils.isEmpty(value)) {
						value = AppUtils.getFallbackDeviceId(activity);
					}
					values.add(value);
					break;

				case 8:
					value = IconUtils.getMuid(activity);
					values.add(value);
					break;

				case 9:
					value = IconUtils.getAndroidId();
					// Null and empty Android ids are both normalised to an empty string.
					if (TextUtils.isEmpty(value)) {
						values.add("");
					} else {
						values.add(value);
					}
					break;

				case 10:
					// Key 10 derives a logic serial from the serial number stored in preferences,
					// while key 66 returns that stored serial unchanged.
					value = SerialNumberInfo.fromSerial(activity, PreferenceHelper.getInstance(activity)
							.getString("serialNo")).getLogicSerial();
					values.add(value);
					break;

				case 11:
					value = Build.VERSION.RELEASE;
					values.add(value);
					break;

				case 32:
					value = AppUtils.getAppVersion(activity);
					values.add(value);
					break;

				case 33:
					value = JsonVersionHelper.getVersion(activity);
					values.add(value);
					break;

				case 34:
					// The connection state is turned into its text form by string concatenation.
					value = (DeviceManager.getInstance().getConnectState()) + "";
					values.add(value);
					break;

				case 36:
					value = DiagnoseConstants.CurrentVehicleVoltage;
					values.add(value);
					break;

				case 64:
					value = PreferenceHelper.getInstance(activity)
							.getString("token");
					values.add(value);
					break;
				case 65:
					value = PreferenceHelper.getInstance(activity)
							.getString("user_id");
					values.add(value);
					break;

				case 66:
                    value = PreferenceHelper.getInstance(activity).getString("serialNo");
					values.add(value);
					break;

                case 67:
                        UserBean user = (UserBean) PreferenceHelper.getInstance(activity).getObject(UserBean.class);
                        // With no stored user object, an empty entry is still added so that result
                        // positions stay aligned with the keys.
                        if (user != null) {
                            value = user.getUser_name();
                            values.add(value);
                        } else {
                            values.add("");
                        }
                        break;
                case 68:
                    AccountBean account = AppUtils.getAccount();
					String applyAccount;
                    // Phone accounts report their telephone number; all other accounts report
                    // their email.
                    if (AppUtils.isPhoneAccount()) {
						applyAccount = account.getTelephone();
                    } else {
						applyAccount = account.getEmail();
                    }
                    values.add(applyAccount);
					break;

				case 98:
					value = DiagnoseConstants.DIAGNOSE_LANGUAGE;
					values.add(value);
					break;

				case 96:
					value = activity.getSoftInfo().getSoftPackageid();
					values.add(value);
					break;
				case 97:
					value = activity.getSoftInfo().getSoftVersion();
					values.add(value);
					break;
				// 未支持的数据项返回空字符串
				default:
					values.add("");
					break;
			}
		}
		return values;
	}
}
