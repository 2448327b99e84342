/*
 * Defines a catalogue of ApiResult error codes in the 1000xxx range and builds JSON error bodies
 * from them. Most codes follow HTTP status numbers with 1000000 added, so 404 becomes 1000404.
 * Application codes run from 1000601 upward. Class loading runs the static initialisers in source
 * order: the two maps first, then every constant and bare construction, and finally a reflection
 * pass. That pass indexes each ApiResult field in codeIndex under both its numeric string and its
 * name. The lookup methods read that index, while the JSON builders escape text and assemble a
 * small object, caching detail-less bodies per code.
 */
package app.diagnostic.identity;

import app.diagnostic.result.ApiResult;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 错误码类（仿 HTTP 标准）
 */
public class ErrorCodes {

	/**
	 * Shared lookup table filled by the last static block. Each indexed constant appears twice,
	 * once keyed by its code as a decimal string such as "1000404" and once by its name such as
	 * "NOT_FOUND", so one map serves both kinds of lookup. The value 1000 is only the initial
	 * capacity.
	 */
	public static final Map<String, ApiResult> codeIndex = new ConcurrentHashMap<String, ApiResult>(1000);
	/**
	 * Cache of the JSON bodies that buildErrorJson builds when no detail is given, keyed by the
	 * code as a decimal string. Entries are never removed, so it grows by at most one entry per
	 * distinct code passed in.
	 */
	public static final Map<String, String> jsonCache = new ConcurrentHashMap<String, String>();

	// 以下仅构造、未保存为字段的错误码不会登记到 codeIndex
	static {
		// These static blocks create ApiResult objects without keeping a reference. The reflection
		// pass at the end of the class scans only declared fields, so that pass never indexes any
		// of these constructions.
		new ApiResult(1000100, "CONTINUE", "Continue");
		new ApiResult(1000101, "SWITCHING_PROTOCOLS", "Switching Protocols");
		new ApiResult(1000102, "PROCESSING", "Processing");
		new ApiResult(1000103, "CHECKPOINT", "Checkpoint");
	}
	/**
	 * Codes declared as public static final fields are what the closing reflection pass indexes.
	 * All of them sit above that pass, so each is already assigned when the pass reads it.
	 */
	public static final ApiResult OK = new ApiResult(1000200, "OK", "OK");
	static {
		new ApiResult(1000201, "CREATED", "Created");
		new ApiResult(1000202, "ACCEPTED", "Accepted");
		new ApiResult(1000203, "NON_AUTHORITATIVE_INFORMATION", "Non-Authoritative Information");
		new ApiResult(1000204, "NO_CONTENT", "No Content");
		new ApiResult(1000205, "RESET_CONTENT", "Reset Content");
		new ApiResult(1000206, "PARTIAL_CONTENT", "Partial Content");
		new ApiResult(1000207, "MULTI_STATUS", "Multi-Status");
		new ApiResult(1000208, "ALREADY_REPORTED", "Already Reported");
		new ApiResult(1000226, "IM_USED", "IM Used");
		new ApiResult(1000300, "MULTIPLE_CHOICES", "Multiple Choices");
		new ApiResult(1000301, "MOVED_PERMANENTLY", "Moved Permanently");
		new ApiResult(1000302, "FOUND", "Found");
		new ApiResult(1000303, "SEE_OTHER", "See Other");
	}
	public static final ApiResult NOT_MODIFIED = new ApiResult(1000304, "NOT_MODIFIED", "Not Modified");
	static {
		new ApiResult(1000305, "USE_PROXY", "Use Proxy");
		new ApiResult(1000307, "TEMPORARY_REDIRECT", "Temporary Redirect");
		new ApiResult(1000308, "PERMANENT_REDIRECT", "Permanent Redirect");
	}
	public static final ApiResult BAD_REQUEST = new ApiResult(1000400, "BAD_REQUEST", "Bad Request");
	public static final ApiResult UNAUTHORIZED = new ApiResult(1000401, "UNAUTHORIZED", "Unauthorized");
	static {
		new ApiResult(1000402, "PAYMENT_REQUIRED", "Payment Required");
		new ApiResult(1000403, "FORBIDDEN", "Forbidden");
	}
	public static final ApiResult NOT_FOUND = new ApiResult(1000404, "NOT_FOUND", "Not Found");
	public static final ApiResult METHOD_NOT_ALLOWED = new ApiResult(1000405, "METHOD_NOT_ALLOWED", "Method Not Allowed");
	static {
		new ApiResult(1000406, "NOT_ACCEPTABLE", "Not Acceptable");
		new ApiResult(1000407, "PROXY_AUTHENTICATION_REQUIRED", "Proxy Authentication Required");
	}
	public static final ApiResult REQUEST_TIMEOUT = new ApiResult(1000408, "REQUEST_TIMEOUT", "Request Timeout");
	static {
		new ApiResult(1000409, "CONFLICT", "Conflict");
		new ApiResult(1000410, "GONE", "Gone");
	}
	public static final ApiResult LENGTH_REQUIRED = new ApiResult(1000411, "LENGTH_REQUIRED", "Length Required");
	public static final ApiResult PRECONDITION_FAILED = new ApiResult(1000412, "PRECONDITION_FAILED", "Precondition Failed");
	static {
		new ApiResult(1000413, "PAYLOAD_TOO_LARGE", "Payload Too Large");
		new ApiResult(1000414, "URI_TOO_LONG", "URI Too Long");
	}
	public static final ApiResult UNSUPPORTED_MEDIA_TYPE = new ApiResult(1000415, "UNSUPPORTED_MEDIA_TYPE", "Unsupported Media Type");
	public static final ApiResult REQUESTED_RANGE_NOT_SATISFIABLE = new ApiResult(1000416, "REQUESTED_RANGE_NOT_SATISFIABLE", "Requested range not satisfiable");
	public static final ApiResult EXPECTATION_FAILED = new ApiResult(1000417, "EXPECTATION_FAILED", "Expectation Failed");
	static {
		new ApiResult(1000418, "I_AM_A_TEAPOT", "I'm a teapot");
		new ApiResult(1000419, "INSUFFICIENT_SPACE_ON_RESOURCE", "Insufficient Space On Resource");
		new ApiResult(1000420, "METHOD_FAILURE", "Method Failure");
		new ApiResult(1000421, "DESTINATION_LOCKED", "Destination Locked");
	}
	public static final ApiResult UNPROCESSABLE_ENTITY = new ApiResult(1000422, "UNPROCESSABLE_ENTITY", "Unprocessable Entity");
	static {
		new ApiResult(1000423, "LOCKED", "Locked");
		new ApiResult(1000424, "FAILED_DEPENDENCY", "Failed Dependency");
		new ApiResult(1000425, "TOO_EARLY", "Too Early");
	}
	public static final ApiResult UPGRADE_REQUIRED = new ApiResult(1000426, "UPGRADE_REQUIRED", "Upgrade Required");
	static {
		new ApiResult(1000428, "PRECONDITION_REQUIRED", "Precondition Required");
		new ApiResult(1000429, "TOO_MANY_REQUESTS", "Too Many Requests");
		new ApiResult(1000431, "REQUEST_HEADER_FIELDS_TOO_LARGE", "Request Header Fields Too Large");
		new ApiResult(1000451, "UNAVAILABLE_FOR_LEGAL_REASONS", "Unavailable For Legal Reasons");
	}
	public static final ApiResult INTERNAL_SERVER_ERROR = new ApiResult(1000500, "INTERNAL_SERVER_ERROR", "Internal Server Error");
	public static final ApiResult NOT_IMPLEMENTED = new ApiResult(1000501, "NOT_IMPLEMENTED", "Not Implemented");
	public static final ApiResult BAD_GATEWAY = new ApiResult(1000502, "BAD_GATEWAY", "Bad Gateway");
	static {
		new ApiResult(1000503, "SERVICE_UNAVAILABLE", "Service Unavailable");
	}
	public static final ApiResult GATEWAY_TIMEOUT = new ApiResult(1000504, "GATEWAY_TIMEOUT", "Gateway Timeout");
	static {
		new ApiResult(1000505, "HTTP_VERSION_NOT_SUPPORTED", "HTTP Version not supported");
		new ApiResult(1000506, "VARIANT_ALSO_NEGOTIATES", "Variant Also Negotiates");
		new ApiResult(1000507, "INSUFFICIENT_STORAGE", "Insufficient Storage");
		new ApiResult(1000508, "LOOP_DETECTED", "Loop Detected");
	}
	public static final ApiResult BANDWIDTH_LIMIT_EXCEEDED = new ApiResult(1000509, "BANDWIDTH_LIMIT_EXCEEDED", "Bandwidth Limit Exceeded");
	static {
		new ApiResult(1000510, "NOT_EXTENDED", "Not Extended");
		new ApiResult(1000511, "NETWORK_AUTHENTICATION_REQUIRED", "Network Authentication Required");
	}
	/**
	 * Application-level codes begin here at 1000601, just above the HTTP-style numbers. From here
	 * on the fields and the bare constructions keep interleaving in the same way.
	 */
	public static final ApiResult UNKNOWN_ERROR = new ApiResult(1000601, "UNKNOWN_ERROR", "Unknown Error");
	public static final ApiResult PROTOCOL_UNSUPPORTED_ERROR = new ApiResult(1000602, "PROTOCOL_UNSUPPORTED_ERROR", "Protocol Unsupported Error");
	static {
		new ApiResult(1000603, "DOMAIN_UNSUPPORTED_ERROR", "Domain Unsupported Error");
	}
	public static final ApiResult URL_CONTAINS_ILLEGAL_CHARACTERS_ERROR = new ApiResult(1000604, "URL_CONTAINS_ILLEGAL_CHARACTERS_ERROR", "Url Contains Illegal Characters Error");
	public static final ApiResult URL_FORMAT_ERROR = new ApiResult(1000605, "URL_FORMAT_ERROR", "Url Format Error");
	public static final ApiResult URL_PROTOCOL_ERROR = new ApiResult(1000606, "URL_PROTOCOL_ERROR", "Url Protocol Error");
	public static final ApiResult URL_HOST_NAME_ERROR = new ApiResult(1000607, "URL_HOST_NAME_ERROR", "Url Host Name Error");
	public static final ApiResult URL_PORT_ERROR = new ApiResult(1000608, "URL_PORT_ERROR", "Url Port Error");
	public static final ApiResult LACK_SOME_RESOURCES_ERROR = new ApiResult(1000609, "LACK_SOME_RESOURCES_ERROR", "Lack Some Resources Error");
	public static final ApiResult NETWORK_TIMEOUT_ERROR = new ApiResult(1000610, "NETWORK_TIMEOUT_ERROR", "Network Timeout Error");
	public static final ApiResult NETWORK_ERROR = new ApiResult(1000611, "NETWORK_ERROR", "Network Error");
	public static final ApiResult PARAMETER_FORMAT_ERROR = new ApiResult(1000612, "PARAMETER_FORMAT_ERROR", "Parameter Format Error");
	public static final ApiResult PARAMETER_ERROR = new ApiResult(1000613, "PARAMETER_ERROR", "Parameter Error");
	public static final ApiResult MISSING_REQUIRED_PARAMETER_ERROR = new ApiResult(1000614, "MISSING_REQUIRED_PARAMETER_ERROR", "Missing Required Parameter Error");
	static {
		new ApiResult(1000615, "MISSING_REQUIRED_CONFIGURATION_ERROR", "Missing Required Configuration Error");
		new ApiResult(1000616, "HTTP_HEADER_REFERER_ERROR", "Http Header Referer Error");
		new ApiResult(1000617, "HTTP_HEADER_USER_AGENT_ERROR", "Http Header User Agent Error");
	}
	public static final ApiResult CERTIFICATE_INVALID_ERROR = new ApiResult(1000618, "CERTIFICATE_INVALID_ERROR", "Certificate Invalid Error");
	static {
		new ApiResult(1000619, "ENCRYPTION_ERROR", "Encryption Error");
		new ApiResult(1000620, "DECRYPTION_ERROR", "Decryption Error");
		new ApiResult(1000621, "INTEGRITY_CHECK_ERROR", "Integrity Check Error");
	}
	public static final ApiResult SIGN_INVALID_ERROR = new ApiResult(1000622, "SIGN_INVALID_ERROR", "Sign Invalid Error");
	public static final ApiResult NEED_TO_LOGIN_ERROR = new ApiResult(1000623, "NEED_TO_LOGIN_ERROR", "Need To Login Error");
	static {
		new ApiResult(1000624, "SERVICE_CODE_ERROR", "Service Code Error");
		new ApiResult(1000625, "BIZ_CODE_ERROR", "Biz Code Error");
		new ApiResult(1000626, "SERVICE_VERSION_ERROR", "Service Version Error");
		new ApiResult(1000627, "VCI_SN_ERROR", "Vci Sn Error");
	}
	public static final ApiResult CC_ERROR = new ApiResult(1000628, "CC_ERROR", "Cc Error");
	static {
		new ApiResult(1000629, "CC_OR_PASSWORD_ERROR", "Cc Or Password Error");
		new ApiResult(1000630, "NICK_NAME_FORMAT_ERROR", "Nick Name Format Error");
		new ApiResult(1000631, "PASSWORD_FORMAT_ERROR", "Password Format Error");
		new ApiResult(1000632, "MAIL_ADDRESS_FORMAT_ERROR", "Mail Address Format Error");
		new ApiResult(1000633, "PHONE_NUMBER_ERROR", "Phone Number Error");
		new ApiResult(1000634, "APK_CODE_ERROR", "Apk Code Error");
		new ApiResult(1000635, "APK_VERSION_ERROR", "Apk Version Error");
		new ApiResult(1000636, "LANGUAGE_CODE_ERROR", "Language Code Error");
		new ApiResult(1000637, "LOWER_COMPUTER_CODE_ERROR", "Lower Computer Code Error");
		new ApiResult(1000638, "LOWER_COMPUTER_VERSION_ERROR", "Lower Computer Version Error");
		new ApiResult(1000639, "DEVICE_OS_ERROR", "Device Os Error");
		new ApiResult(1000640, "DEVICE_OS_VERSION_ERROR", "Device Os Version Error");
		new ApiResult(1000641, "DIAGNOSTIC_SOFT_CODES_ERROR", "Diagnostic Soft Codes Error");
		new ApiResult(1000642, "DIAGNOSTIC_SOFT_VERSIONS_ERROR", "Diagnostic Soft Versions Error");
		new ApiResult(1000643, "VIN_ERROR", "Vin Error");
		new ApiResult(1000644, "ECU_ID_ERROR", "Ecu Id Error");
		new ApiResult(1000645, "REGIONAL_RESTRICTED_ERROR", "Regional Restricted Error");
		new ApiResult(1000646, "PRODUCT_SN_ERROR", "Product Sn Error");
		new ApiResult(1000647, "PRODUCT_SN_UNSUPPORTED_ERROR", "Product Sn Unsupported Error");
		new ApiResult(1000648, "IP_BLOCKED_ERROR", "Ip Blocked Error");
		new ApiResult(1000649, "VCI_SN_BLOCKED_ERROR", "Vci Sn Blocked Error");
		new ApiResult(1000650, "CC_BLOCKED_ERROR", "Cc Blocked Error");
		new ApiResult(1000651, "IP_TOO_MANY_REQUEST_ERROR", "Ip Too Many Request Error");
		new ApiResult(1000652, "VCI_SN_TOO_MANY_REQUEST_ERROR", "Vci Sn Too Many Request Error");
		new ApiResult(1000653, "CC_TOO_MANY_REQUEST_ERROR", "Cc Too Many Request Error");
		new ApiResult(1000654, "IP_TOO_MANY_REQUEST_IN_1_HOUR_ERROR", "Ip Too Many Request In 1 Hour Error");
		new ApiResult(1000655, "VCI_SN_TOO_MANY_REQUEST_IN_1_HOUR_ERROR", "Vci Sn Too Many Request In 1 Hour Error");
		new ApiResult(1000656, "CC_TOO_MANY_REQUEST_IN_1_HOUR_ERROR", "Cc Too Many Request In 1 Hour Error");
		new ApiResult(1000657, "IP_TOO_MANY_REQUEST_IN_24_HOURS_ERROR", "Ip Too Many Request In 24 Hours Error");
		new ApiResult(1000658, "VCI_SN_TOO_MANY_REQUEST_IN_24_HOURS_ERROR", "Vci Sn Too Many Request In 24 Hours Error");
		new ApiResult(1000659, "CC_TOO_MANY_REQUEST_IN_24_HOURS_ERROR", "Cc Too Many Request In 24 Hours Error");
		new ApiResult(1000660, "IP_TOO_MANY_REQUEST_IN_1_DAY_ERROR", "Ip Too Many Request In 1 Day Error");
		new ApiResult(1000661, "VCI_SN_TOO_MANY_REQUEST_IN_1_DAY_ERROR", "Vci Sn Too Many Request In 1 Day Error");
		new ApiResult(1000662, "CC_TOO_MANY_REQUEST_IN_1_DAY_ERROR", "Cc Too Many Request In 1 Day Error");
		new ApiResult(1000663, "IP_TOO_MANY_REQUEST_IN_1_MONTH_ERROR", "Ip Too Many Request In 1 Month Error");
		new ApiResult(1000664, "VCI_SN_TOO_MANY_REQUEST_IN_1_MONTH_ERROR", "Vci Sn Too Many Request In 1 Month Error");
		new ApiResult(1000665, "CC_TOO_MANY_REQUEST_IN_1_MONTH_ERROR", "Cc Too Many Request In 1 Month Error");
		new ApiResult(1000666, "VCI_SN_UNBIND_TO_CC_ERROR", "Vci Sn Unbind To Cc Error");
		new ApiResult(1000667, "DOS_RSA_KEY_PAIR_VERSION_ERROR", "Dos Rsa Key Pair Version Error");
	}
	public static final ApiResult CC_TOKEN_CIPHERTEXT_NOT_FOUND_ERROR = new ApiResult(1000668, "CC_TOKEN_CIPHERTEXT_NOT_FOUND_ERROR", "Cc Token Ciphertext Not Found Error");
	public static final ApiResult CC_TOKEN_CIPHERTEXT_EXPIRED_ERROR = new ApiResult(1000669, "CC_TOKEN_CIPHERTEXT_EXPIRED_ERROR", "Cc Token Ciphertext Expired Error");
	public static final ApiResult CC_TOKEN_CIPHERTEXT_VERSION_ERROR = new ApiResult(1000670, "CC_TOKEN_CIPHERTEXT_VERSION_ERROR", "Cc Token Ciphertext Version Error");
	static {
		new ApiResult(1000671, "DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_NOT_FOUND_ERROR", "Dos Value Added Purchase Ciphertext Not Found Error");
		new ApiResult(1000672, "DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_EXPIRED_ERROR", "Dos Value Added Purchase Ciphertext Expired Error");
	}
	public static final ApiResult DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR = new ApiResult(1000673, "DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR", "Dos Value Added Purchase Ciphertext Version Error");
	static {
		new ApiResult(1000674, "DIAGNOSTIC_SOFT_UNSUPPORTED_ERROR", "Diagnostic Soft Unsupported Error");
		new ApiResult(1000675, "DIAGNOSTIC_SOFT_UNPURCHASED_ERROR", "Diagnostic Soft Unpurchased Error");
		// Numbers in this block need not be consecutive or ascending: 1000900 and 1000901 sit
		// among the 10006xx entries, and 1000676 and 1000680 are not used. Because these are not
		// fields, the duplicate checks in the reflection pass never see them.
		new ApiResult(1000900, "DIAGNOSTIC_SOFT_SOON_EXPIRED_INFO", "Diagnostic Soft Soon Expired Info");
		new ApiResult(1000677, "DIAGNOSTIC_SOFT_EXPIRED_ERROR", "Diagnostic Soft Expired Error");
		new ApiResult(1000678, "DOS_VALUE_ADDED_UNSUPPORTED_ERROR", "Dos Value Added Unsupported Error");
		new ApiResult(1000679, "DOS_VALUE_ADDED_UNPURCHASED_ERROR", "Dos Value Added Unpurchased Error");
		new ApiResult(1000901, "DOS_VALUE_ADDED_SOON_EXPIRED_INFO", "Dos Value Added Soon Expired Info");
		new ApiResult(1000681, "DOS_VALUE_ADDED_EXPIRED_ERROR", "Dos Value Added Expired Error");
		new ApiResult(1000682, "DIRECTORY_OR_FILE_CAN_NOT_BE_READ_ERROR", "Directory Or File Can Not Be Read Error");
		new ApiResult(1000683, "DIRECTORY_OR_FILE_CAN_NOT_BE_WRITTENDED_ERROR", "Directory Or File Can Not Be Writtended Error");
		new ApiResult(1000684, "COMPACT_FILE_ERROR", "Compact File Error");
		new ApiResult(1000685, "LOAD_SO_OR_DLL_ERROR", "Load So Or Dll Error");
		new ApiResult(1000686, "LOAD_METHOD_ERROR", "Load Method Error");
		new ApiResult(1000687, "DATA_LENGTH_TOO_LARGE_ERROR", "Data Length Too Large Error");
	}
	public static final ApiResult ACCESS_ID_ERROR = new ApiResult(1000688, "ACCESS_ID_ERROR", "Access Id Error");
	static {
		new ApiResult(1000689, "ACCESS_ID_IP_ERROR", "Access Id Ip Error");
		new ApiResult(1000690, "REQUEST_EXPIRED_ERROR", "Request Expired Error");
	}
	public static final ApiResult PROXY_FORBIDDEN_ERROR = new ApiResult(1000691, "PROXY_FORBIDDEN_ERROR", "Proxy Forbidden Error");
	public static final ApiResult NOT_THE_NEWEST_LOGIN_DEVICE_ERROR = new ApiResult(1000692, "NOT_THE_NEWEST_LOGIN_DEVICE_ERROR", "Not The Newest Login Device Error");
	static {
		new ApiResult(1000693, "NOT_ALLOWED_DELETE_THE_NEWEST_CC_TOKEN_ERROR", "Not Allowed Delete The Newest Cc Token Error");
	}
	public static final ApiResult DEVICE_ID_ERROR = new ApiResult(1000694, "DEVICE_ID_ERROR", "Device Id Error");
	static {
		new ApiResult(1000695, "DEVICE_CAN_NOT_READ_WIRTE_ERROR", "Device Can Not Read Wirte Error");
		new ApiResult(1000696, "DEVICE_READ_WIRTE_ERROR", "Device Read Wirte Error");
	}
	public static final ApiResult DEVICE_FILE_PATH_ERROR = new ApiResult(1000697, "DEVICE_FILE_PATH_ERROR", "Device File Path Error");
	static {
		new ApiResult(1000698, "PASSWORD_ERROR", "Password Error");
		new ApiResult(1000699, "NOT_ACTIVE_ERROR", "Not Active Error");
		new ApiResult(1000700, "CARD_ID_ERROR", "Card Id Error");
		new ApiResult(1000701, "CARD_PASSWORD_ERROR", "Card Password Error");
		new ApiResult(1000702, "NO_CARD_AVAILABLE_ERROR", "No Card Available Error");
		new ApiResult(1000703, "CARD_EXPIRED_ERROR", "Card Expired Error");
		new ApiResult(1000704, "CARD_BINDED_TO_OTHER_ACCOUNT_ERROR", "Card Binded To Other Account Error");
		new ApiResult(1000705, "CARD_ALREADY_BINDED_TO_ACCOUNT_ERROR", "Card Already Binded To Account Error");
		new ApiResult(1000706, "CARD_INVALID_ERROR", "Card Invalid Error");
		new ApiResult(1000707, "IP_TOO_MANY_REQUEST_IN_48_HOURS_ERROR", "Ip Too Many Request In 48 Hours Error");
		new ApiResult(1000708, "VCI_SN_TOO_MANY_REQUEST_IN_48_HOURS_ERROR", "Vci Sn Too Many Request In 48 Hours Error");
		new ApiResult(1000709, "CC_TOO_MANY_REQUEST_IN_48_HOURS_ERROR", "Cc Too Many Request In 48 Hours Error");
		new ApiResult(1000710, "IP_TOO_MANY_REQUEST_IN_2_DAYS_ERROR", "Ip Too Many Request In 2 Days Error");
		new ApiResult(1000711, "VCI_SN_TOO_MANY_REQUEST_IN_2_DAYS_ERROR", "Vci Sn Too Many Request In 2 Days Error");
		new ApiResult(1000712, "CC_TOO_MANY_REQUEST_IN_2_DAYS_ERROR", "Cc Too Many Request In 2 Days Error");
		new ApiResult(1000713, "IP_TOO_MANY_REQUEST_IN_72_HOURS_ERROR", "Ip Too Many Request In 72 Hours Error");
		new ApiResult(1000714, "VCI_SN_TOO_MANY_REQUEST_IN_72_HOURS_ERROR", "Vci Sn Too Many Request In 72 Hours Error");
		new ApiResult(1000715, "CC_TOO_MANY_REQUEST_IN_72_HOURS_ERROR", "Cc Too Many Request In 72 Hours Error");
		new ApiResult(1000716, "IP_TOO_MANY_REQUEST_IN_3_DAYS_ERROR", "Ip Too Many Request In 3 Days Error");
		new ApiResult(1000717, "VCI_SN_TOO_MANY_REQUEST_IN_3_DAYS_ERROR", "Vci Sn Too Many Request In 3 Days Error");
		new ApiResult(1000718, "CC_TOO_MANY_REQUEST_IN_3_DAYS_ERROR", "Cc Too Many Request In 3 Days Error");
		new ApiResult(1000719, "IP_TOO_MANY_REQUEST_IN_7X24_HOURS_ERROR", "Ip Too Many Request In 7x24 Hours Error");
		new ApiResult(1000720, "VCI_SN_TOO_MANY_REQUEST_IN_7X24_HOURS_ERROR", "Vci Sn Too Many Request In 7x24 Hours Error");
		new ApiResult(1000721, "CC_TOO_MANY_REQUEST_IN_7X24_HOURS_ERROR", "Cc Too Many Request In 7x24 Hours Error");
		new ApiResult(1000722, "IP_TOO_MANY_REQUEST_IN_7_DAYS_ERROR", "Ip Too Many Request In 7 Days Error");
		new ApiResult(1000723, "VCI_SN_TOO_MANY_REQUEST_IN_7_DAYS_ERROR", "Vci Sn Too Many Request In 7 Days Error");
		new ApiResult(1000724, "CC_TOO_MANY_REQUEST_IN_7_DAYS_ERROR", "Cc Too Many Request In 7 Days Error");
	}
	public static final ApiResult CONFIG_DISABLE_ERROR = new ApiResult(1000725, "CONFIG_DISABLE_ERROR", "Config Disable Error");
	static {
		new ApiResult(1000726, "LACK_OF_RESOURCES_ERROR", "Lack Of Resources Error");
		new ApiResult(1000727, "VERIFICATION_FAILED_ERROR", "Verification Failed Error");
		new ApiResult(1000728, "VERIFICATION_CODE_ERROR", "Verification Code Error");
	}
	public static final ApiResult NO_LONGER_SUPPORTED_ERROR = new ApiResult(1000729, "NO_LONGER_SUPPORTED_ERROR", "No Longer Supported Error");
	public static final ApiResult VERSION_NO_LONGER_SUPPORTED_ERROR = new ApiResult(1000730, "VERSION_NO_LONGER_SUPPORTED_ERROR", "Version No Longer Supported Error");
	public static final ApiResult FUNCTION_NO_LONGER_SUPPORTED_ERROR = new ApiResult(1000731, "FUNCTION_NO_LONGER_SUPPORTED_ERROR", "Function No Longer Supported Error");
	public static final ApiResult MISSING_SIGN_KEY_ERROR = new ApiResult(1000732, "MISSING_SIGN_KEY_ERROR", "Missing Sign Key Error");
	static {
		new ApiResult(1000733, "OPERATION_LIMITED_ERROR", "Operation Limited Error");
		new ApiResult(1000734, "ACCOUNT_OR_PASSWORD_ERROR", "Account Or Password Error");
		new ApiResult(1000735, "ACCOUNT_NOT_FOUND_ERROR", "Account Not Found Error");
		new ApiResult(1000736, "ACCOUNT_EXISTED_ERROR", "Account Existed Error");
		new ApiResult(1000737, "ACCOUNT_FORBIDDEN_ERROR", "Account Forbidden Error");
		new ApiResult(1000738, "ACCOUNT_LIMITED_ERROR", "Account Limited Error");
		new ApiResult(1000739, "TWICE_PASSWORDS_DIFFERENT_ERROR", "Twice Passwords Different Error");
		new ApiResult(1000740, "INSECURITY_PASSWORD_ERROR", "Insecurity Password Error");
		new ApiResult(1000741, "PATH_ERROR", "Path Error");
	}
	public static final ApiResult FORMAT_ERROR = new ApiResult(1000742, "FORMAT_ERROR", "Format Error");
	static {
		new ApiResult(1000743, "FILE_NAME_FORMAT_ERROR", "File Name Format Error");
		new ApiResult(1000744, "FILE_EXT_ERROR", "File Ext Error");
		new ApiResult(1000745, "FILE_FORMAT_ERROR", "File Format Error");
		new ApiResult(1000746, "FILE_LENGTH_TOO_BIG_ERROR", "File Length Too Big Error");
		new ApiResult(1000747, "FILE_LENGTH_TOO_SMALL_ERROR", "File Length Too Small Error");
		new ApiResult(1000748, "CSRF_VALIDATE_ERROR", "Csrf Validate Error");
		new ApiResult(1000749, "RECORD_ALREADY_EXISTS_ERROR", "Record Already Exists Error");
		new ApiResult(1000750, "RECORD_NOT_FOUND_ERROR", "Record Not Found Error");
		new ApiResult(1000751, "STATE_ERROR", "State Error");
		new ApiResult(1000752, "EXPIRED_ERROR", "Expired Error");
		new ApiResult(1000753, "NOT_MATCH_ERROR", "Not Match Error");
		new ApiResult(1000754, "NOT_REACHED_EFFECTIVE_DATE_ERROR", "Not Reached Effective Date Error");
	}
	public static final ApiResult CERTIFICATE_NOT_REACHED_EFFECTIVE_DATE_ERROR = new ApiResult(1000755, "CERTIFICATE_NOT_REACHED_EFFECTIVE_DATE_ERROR", "Certificate Not Reached Effective Date Error");
	public static final ApiResult CERTIFICATE_EXPIRED_ERROR = new ApiResult(1000756, "CERTIFICATE_EXPIRED_ERROR", "Certificate Expired Error");
	static {
		new ApiResult(1000757, "CERTIFICATE_AND_PRIVATE_KEY_NOT_MATCH_ERROR", "Certificate And Private Key Not Match Error");
		new ApiResult(1000758, "PUBLIC_KEY_AND_PRIVATE_KEY_NOT_MATCH_ERROR", "Public Key And Private Key Not Match Error");
		new ApiResult(1000759, "CERTIFICATE_TYPE_ERROR", "Certificate Type Error");
		new ApiResult(1000760, "CERTIFICATE_ITEM_ERROR", "Certificate Item Error");
		new ApiResult(1000761, "UNSUPPORTED_OPERATION_ERROR", "Unsupported Operation Error");
		new ApiResult(1000762, "ALREADY_EXISTS_ERROR", "Already Exists Error");
		new ApiResult(1000763, "FILE_ALREADY_EXISTS_ERROR", "File Already Exists Error");
		new ApiResult(1000764, "FORBID_TO_USE_RESOURCES_ERROR", "Forbid To Use Resources Error");
		new ApiResult(1000765, "MISSING_THIRD_PARTY_TOKEN_ERROR", "Missing Third Party Token Error");
		new ApiResult(1000766, "SIGN_EXPIRED_ERROR", "Sign Expired Error");
		new ApiResult(1000767, "REAL_NAME_UNAUTHENTICATED_ERROR", "Real Name Unauthenticated Error");
	}

	static {
		// The whole reflection pass sits in one try whose catch discards every exception. Any
		// failure, including the duplicate checks below, stops indexing at that field without
		// failing class loading, and fields not yet visited stay out of codeIndex.
		try {
			// This block must stay last among the static initialisers. A constant declared after
			// it would still be null when read here, so its getCode call would throw and end the
			// pass early.
			Field[] fields = ErrorCodes.class.getDeclaredFields();
			// getDeclaredFields returns an empty array when there are no fields, in which case the
			// loop runs zero times. The -1 branch is taken only if the array itself is null.
			int fieldsLength = fields == null ? -1 : fields.length;
			Field field = null;
			String fieldName = null;
			String clazzFullName = ApiResult.class.getName();
			ApiResult returnCodeInfo = null;
			String key = null;
			// getDeclaredFields does not promise declaration order, so which of two clashing
			// fields is indexed first depends on that order. Either way, the clash ends the pass
			// through the catch.
			for (int i = 0; i < fieldsLength; i++) {
				field = fields[i];
				fieldName = field.getName();
				// setAccessible lets get read a field whatever its modifiers. Every field in this
				// class is public.
				field.setAccessible(true);
				// 初始化容器
				if (clazzFullName.equals(field.getType().getName())) {
					// For a static field the argument to Field.get is ignored, so passing the
					// field name has no effect. The value read is the constant assigned above.
					returnCodeInfo = (ApiResult) field.get(fieldName);
					// The numeric key is the decimal text of the code, e.g. 1000404 gives
					// "1000404". This matches how byCode and codeOrDefault build their keys.
					key = String.valueOf(returnCodeInfo.getCode());
					// 校验错误代码重复
					if (codeIndex.containsKey(key)) {
						throw new IllegalStateException("returnCode exists: " + returnCodeInfo.getCode());
					} else if (codeIndex.containsKey(returnCodeInfo.getName())) {
						throw new IllegalStateException("httpReturnCodeInfo.getName() exists: " + returnCodeInfo.getName());
					}
					// Both entries point to the same ApiResult instance, so a lookup by "1000404"
					// or by "NOT_FOUND" returns the identical object.
					codeIndex.put(key, returnCodeInfo);
					codeIndex.put(returnCodeInfo.getName(), returnCodeInfo);
				}
			}
		} catch (Exception ignored) {
		}
	}

	/** 根据数字错误码返回错误信息对象, 如返回码不存在，返回 fallback 对象 */
	public static ApiResult codeOrDefault(int returnCode, ApiResult fallback) {
		// Checks containsKey first and then reads the entry. An indexed number such as 1000500
		// yields INTERNAL_SERVER_ERROR, while a number with no entry, such as 1000999, yields
		// fallback, which may itself be null.
		ApiResult ret = null;
		String key = String.valueOf(returnCode);
		if (codeIndex.containsKey(key)) {
			ret = codeIndex.get(key);
		} else {
			ret = fallback;
		}
		return ret;
	}

	/** Style to escape <code>String</code> that is written to JSON stream */
	public static String escapeChar(char chars) {
		StringBuffer str = new StringBuffer();
		switch (chars) {
		case '\\':
			str.append("\\\\");
			break;
		case '"':
			str.append("\\\"");
			break;
		case '\b':
			str.append("\\b"); // \b - backspace
			break;
		case '\f':
			str.append("\\f"); // \f - formfeed
			break;
		case '\n':
			str.append("\\n"); // \n - newline
			break;
		case '\r':
			str.append("\\r"); // \r - carriage return
			break;
		case '\t':
			str.append("\\t"); // \t - tab
			break;
		default:
			if (chars < 32)
				str.append(escapeUnicode((int) chars));
			else
				str.append(chars);
		}
		return str.toString();
	}

	/** Style to escape <code>UNICODE</code> char that is written to JSON stream */
	public static String escapeUnicode(int unicode) {
		String hex = "000" + toHex(unicode);
		String ret = "";
		if (unicode > 0xFFFF) {
			ret = "\\u" + toHex(unicode);
		} else {
			ret = "\\u" + hex.substring(hex.length() - 4);
		}
		return ret;
	}

	/** 根据错误码、简明描述、详细描述构造JSON信息 */
	public static String buildErrorJson(int code, String message, String detail) {
		// The code is written as a quoted string. For example, 1000404 with message "Not Found"
		// and no detail gives {"code":"1000404","message":"Not Found"}. A null message becomes an
		// empty value through escapeString.
		String key = String.valueOf(code);
		String json = "";
		// Null and empty detail are treated alike and take the cached path. Any non-empty detail
		// builds a fresh body on every call and never touches jsonCache.
		if (detail == null || "".equals(detail)) {
			message = escapeString(message);
			// The cache key is the code alone, so the first message seen for a code is kept. A
			// later call with the same code and a different message returns the earlier JSON
			// unchanged, although its message is still escaped before this check.
			if (!jsonCache.containsKey(key)) {
				json = new StringBuilder(100).append("{\"code\":\"").append(code).append("\",\"message\":\"").append(message)
						.append("\"}").toString();
				jsonCache.put(key, json);
			} else {
				json = jsonCache.get(key);
			}
		} else {
			message = escapeString(message);
			detail = escapeString(detail);
			// Both texts are escaped, so quotes, backslashes and control characters supplied by
			// the caller end up as escapes inside the string values. For example, detail a"b is
			// written as a\"b.
			StringBuilder buf = new StringBuilder(100);
			json = buf.append("{\"code\":\"").append(code).append("\",\"message\":\"").append(message)
					.append("\",\"detail\":\"").append(detail).append("\"}").toString();
		}
		return json;
	}

	/** 基于 errorCodeInfo、detail 信息构造错误信息 */
	public static String buildErrorJsonFor(ApiResult errorCodeInfo, String detail) {
		// Passes the object's code and message through, so the result follows the caching rule of
		// buildErrorJson: with null or empty detail it returns the body cached for that code. A
		// null errorCodeInfo throws NullPointerException.
		return buildErrorJson(errorCodeInfo.getCode(), errorCodeInfo.getMessage(), detail);
	}

	/** Style to escape <code>String</code> that is written to JSON stream */
	public static String escapeString(String tmpStr) {
		// Null and empty input both return "", which is why buildErrorJson emits an empty message
		// rather than the text null.
		if (tmpStr == null || "".equals(tmpStr))
			return "";
		StringBuffer sb = new StringBuffer();
		// Each char is escaped on its own, so a surrogate pair is copied as its two halves
		// unchanged, since both halves are above 32.
		for (int i = 0; i < tmpStr.length(); i++) {
			char ch = tmpStr.charAt(i);
			sb.append(escapeChar(ch));
		}
		return sb.toString();
	}

	/** 根据返回码返回错误码信息对象, 如返回码不存在，返回 null 对象 */
	public static ApiResult byCode(int returnCode) {
		// A single map read with the decimal key, e.g. 1000200 returns OK. A number with no entry
		// returns null, so callers must check the result, unlike codeOrDefault, which substitutes
		// a fallback.
		return codeIndex.get(String.valueOf(returnCode));
	}

	public static String toHex(int dec) {
		// Upper-cases with a fixed locale so the result does not depend on the default locale.
		// Integer.toHexString gives no leading zeros and treats negatives as unsigned 32-bit
		// values, e.g. -1 gives "FFFFFFFF".
		return Integer.toHexString(dec).toUpperCase(Locale.US);
	}
}
