/*
 * Sorts numeric return codes into four disjoint groups, numbered 0 to 3, with 4 for anything
 * unregistered. The static block registers each ErrorCodes value once through addToCategory, which
 * refuses a code already in another group, so any overlap among those values would throw during
 * class initialization. Lookups then go through getCategory and isCategoryOne.
 */
package app.diagnostic.identity;

import java.util.HashSet;
import java.util.Set;

/**
 * Class for holding grades of httpReturnCode
 *
 */
public class HttpReturnCodeCategory {

	/**
	 * 正常
	 */
	public static final Set<Integer> category0Codes = new HashSet<Integer>();
	
	/**
	 * 暂时性异常
	 */
	public static final Set<Integer> category1Codes = new HashSet<Integer>();
	
	/**
	 * 故障
	 */
	public static final Set<Integer> category2Codes = new HashSet<Integer>();
	
	/**
	 * 永久异常
	 */
	public static final Set<Integer> category3Codes = new HashSet<Integer>();

	/**
	 * Checks the sets in order from 0 to 3. Because addToCategory keeps the sets disjoint, the
	 * order does not change the answer, and unregistered codes give 4.
	 */
	public static int getCategory(int httpReturnCode) {
		
		if (category0Codes.contains(httpReturnCode)) {
			
			return 0;
		}
		
		if (category1Codes.contains(httpReturnCode)) {
			
			return 1;
		}
		
		if (category2Codes.contains(httpReturnCode)) {
			
			return 2;
		}
		
		if (category3Codes.contains(httpReturnCode)) {
			
			return 3;
		}

		return 4;
	}
	
	/**
	 * Adding a code to the group it is already in does nothing, while adding it to a different
	 * group throws IllegalArgumentException. A category outside 0 to 3 is silently ignored.
	 */
	public static void addToCategory(int httpReturnCode, int category) {
		
		switch (category) {
		case 0:
			
			if (category1Codes.contains(httpReturnCode) || category2Codes.contains(httpReturnCode) || category3Codes.contains(httpReturnCode)) {
				
				throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
			}
			
			if (category0Codes.contains(httpReturnCode)) {
				
				return;
			}
			
			category0Codes.add(httpReturnCode);
			
			break;
		case 1:
			
			if (category0Codes.contains(httpReturnCode) || category2Codes.contains(httpReturnCode) || category3Codes.contains(httpReturnCode)) {
				
				throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
			}
			
			if (category1Codes.contains(httpReturnCode)) {
				
				return;
			}
			
			category1Codes.add(httpReturnCode);
			
			break;
		case 2:
			
			if (category0Codes.contains(httpReturnCode) || category1Codes.contains(httpReturnCode) || category3Codes.contains(httpReturnCode)) {
				
				throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
			}
			
			if (category2Codes.contains(httpReturnCode)) {
				
				return;
			}
			
			category2Codes.add(httpReturnCode);
			
			break;
		case 3:
			
			if (category0Codes.contains(httpReturnCode) || category1Codes.contains(httpReturnCode) || category2Codes.contains(httpReturnCode)) {
				
				throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
			}
			
			if (category3Codes.contains(httpReturnCode)) {
				
				return;
			}
			
			category3Codes.add(httpReturnCode);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Codes below 1000000 are treated as 4 without consulting the sets, so only codes of at least
	 * 1000000 can be category one. For example, 999999 gives false even if registered in group 1.
	 */
	public static boolean isCategoryOne(int httpReturnCode) {
		
		int category = httpReturnCode >= 1000000 ? getCategory(httpReturnCode) : 4;
		
		return category == 1;
	}
	
	static {
		
		// Runs after the four set fields are initialised, because static initialisers execute in
		// textual order; placed above them, this block would hit null sets.
		addToCategory(ErrorCodes.OK.getCode(), 0);

		addToCategory(ErrorCodes.NOT_MODIFIED.getCode(), 0);

		// Only these registrations can make isCategoryOne return true, and only for codes whose
		// numeric value is at least 1000000.
		addToCategory(ErrorCodes.BAD_REQUEST.getCode(), 1);
		addToCategory(ErrorCodes.NOT_FOUND.getCode(), 1);
		addToCategory(ErrorCodes.REQUEST_TIMEOUT.getCode(), 1);
		addToCategory(ErrorCodes.BAD_GATEWAY.getCode(), 1);
		addToCategory(ErrorCodes.GATEWAY_TIMEOUT.getCode(), 1);
		addToCategory(ErrorCodes.BANDWIDTH_LIMIT_EXCEEDED.getCode(), 1);
		addToCategory(ErrorCodes.URL_HOST_NAME_ERROR.getCode(), 1);
		addToCategory(ErrorCodes.NETWORK_TIMEOUT_ERROR.getCode(), 1);
		addToCategory(ErrorCodes.NETWORK_ERROR.getCode(), 1);
		addToCategory(ErrorCodes.PROXY_FORBIDDEN_ERROR.getCode(), 1);
		
		// Repeating a code within one group is harmless, but listing it here and again in group 3
		// would stop the class from loading.
		addToCategory(ErrorCodes.SIGN_INVALID_ERROR.getCode(), 2);
		addToCategory(ErrorCodes.NEED_TO_LOGIN_ERROR.getCode(), 2);
		addToCategory(ErrorCodes.CC_ERROR.getCode(), 2);
		addToCategory(ErrorCodes.CC_TOKEN_CIPHERTEXT_NOT_FOUND_ERROR.getCode(), 2);
		addToCategory(ErrorCodes.CC_TOKEN_CIPHERTEXT_EXPIRED_ERROR.getCode(), 2);
		addToCategory(ErrorCodes.ACCESS_ID_ERROR.getCode(), 2);
		addToCategory(ErrorCodes.UNAUTHORIZED.getCode(), 2);

		addToCategory(ErrorCodes.METHOD_NOT_ALLOWED.getCode(), 3);
		addToCategory(ErrorCodes.LENGTH_REQUIRED.getCode(), 3);
		addToCategory(ErrorCodes.PRECONDITION_FAILED.getCode(), 3);
		addToCategory(ErrorCodes.UNSUPPORTED_MEDIA_TYPE.getCode(), 3);
		addToCategory(ErrorCodes.REQUESTED_RANGE_NOT_SATISFIABLE.getCode(), 3);
		addToCategory(ErrorCodes.EXPECTATION_FAILED.getCode(), 3);
		addToCategory(ErrorCodes.UNPROCESSABLE_ENTITY.getCode(), 3);
		addToCategory(ErrorCodes.UPGRADE_REQUIRED.getCode(), 3);
		addToCategory(ErrorCodes.NOT_IMPLEMENTED.getCode(), 3);
		addToCategory(ErrorCodes.NO_LONGER_SUPPORTED_ERROR.getCode(), 3);
		addToCategory(ErrorCodes.VERSION_NO_LONGER_SUPPORTED_ERROR.getCode(), 3);
		addToCategory(ErrorCodes.FUNCTION_NO_LONGER_SUPPORTED_ERROR.getCode(), 3);
		addToCategory(ErrorCodes.PROTOCOL_UNSUPPORTED_ERROR.getCode(), 3);
		addToCategory(ErrorCodes.CC_TOKEN_CIPHERTEXT_VERSION_ERROR.getCode(), 3);
		addToCategory(ErrorCodes.DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR.getCode(), 3);
	}
}
