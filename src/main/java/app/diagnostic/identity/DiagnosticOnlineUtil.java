/*
 * Keeps a process-wide key/value base configuration fetched from the diagnostic online service and
 * answers lookups from it: endpoint addresses, user agents, feature switches, timeouts and host
 * lists. A static block seeds baseConfigMap from the JSON persisted in PrefsClient. Every lookup
 * through getConfigValueOrDefault first checks isBaseConfigReloadDue and may call
 * reloadBaseConfig2. That method fetches new JSON via getBaseConfig and swaps the map under
 * configLock's write lock, while readers take the read lock. The class also builds request headers
 * and signed URLs for hosts matched by the dosTrustHosts list, and stores cc and ccToken with
 * their ciphertext.
 */
package app.diagnostic.identity;

import android.os.Build;

import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;

import app.diagnostic.model.CommonConfigParams;
import app.diagnostic.model.FeedbackService;
import app.diagnostic.model.SignedUrlInfo;
import app.diagnostic.request.FeedbackRequestBuilder;
import base.http.HeaderUtil;
import base.http.HostMatcher;
import base.http.HttpReturnType;
import base.lang.Pair;
import app.base.log.Logger;
import app.base.log.LoggerFactory;
import base.util.Base64Util;
import base.util.ByteConverter;
import base.util.RequestIdGenerator;
import base.util.Sha256Util;
import app.base.util.StringUtil;
import base.util.UrlUtil;
import sharedprefs.PrefsClient;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Utility class for dos operations
 */
public class DiagnosticOnlineUtil {

	public static final String className = "e.h.g.a.g.d";
	public static final Logger LOGGER = LoggerFactory.getLogger(className);

	/**
	 * getDefaultUserAgent fills this once and reuses it; the string is rebuilt only while the
	 * field is null.
	 */
	public static String userAgentCache = null;
	/**
	 * Current base configuration: the parsed JSON entries plus the extra key
	 * baseConfigJsonStrSha256, which holds the hash of the JSON they came from. reloadBaseConfig2
	 * replaces the contents as a whole (clear, then putAll) while holding configLock's write lock.
	 */
	public static final Map<String, String> baseConfigMap = new ConcurrentHashMap<>(1000);
	public static final ReadWriteLock configLock = new ReentrantReadWriteLock();

	/**
	 * Starts false, and the static block never sets it. So the first lookup after process start
	 * always triggers a network reload, even when the persisted config is still within its
	 * validity period.
	 */
	public static volatile boolean baseConfigLoaded = false;

	/**
	 * Set for the duration of reloadBaseConfig2, so that a second caller returns at once instead
	 * of issuing another request.
	 */
	public static volatile boolean reloadingBaseConfig = false;

	/**
	 * Wall-clock time of the last reload attempt, successful or not. It is persisted in the
	 * DiagnosticOnline prefs, so the validity window survives restarts.
	 */
	public static volatile long lastReloadBaseConfigTime = 0;
	
	/**
	 * Reload interval: 86400000 ms is 24 hours. It is overwritten from the
	 * baseConfigTermOfValidity entry whenever a config is loaded, with 86400000 passed as the
	 * parse fallback.
	 */
	public static long baseConfigValidityMillis = 86400000L; 

	/**
	 * RSA key built in the static block; it stays null if decoding or key generation throws.
	 */
	public static PublicKey publicKey = null;

	static {
		try {
			lastReloadBaseConfigTime = PrefsClient.getLong("DiagnosticOnline", "lastReloadBaseConfigTime");
		} catch (Exception e) {
			LOGGER.error("DiagnosticOnlineUtil static: lastRefreshBaseConfigTimestamp init", e);
		}

		try {
			
			// A missing stored JSON becomes an empty string, so parsing and hashing still run on
			// it.
			String baseConfigJsonStr = StringUtil.nullToEmpty(
					PrefsClient.getString("DiagnosticOnline", "baseConfigJsonStr"));

			Map<String, String> map = StringUtil.parseMap(baseConfigJsonStr);

			// If parseMap yields null or an empty map, baseConfigMap stays empty and the validity
			// keeps its 24-hour default.
			if (map != null && !map.isEmpty()) {
				
				baseConfigMap.clear();

				baseConfigMap.putAll(map);

				// 单独存储原JSON串的sha256，便于后续动态刷新时，避免重复map解析操作
				String baseConfigJsonStrSha256 = StringUtil.nullToEmpty(Sha256Util.sha256(baseConfigJsonStr));

				baseConfigMap.put("baseConfigJsonStrSha256", baseConfigJsonStrSha256);

				baseConfigValidityMillis = ByteConverter.parseLong(
						baseConfigMap.get("baseConfigTermOfValidity"),
						86400000L);
				
			}
		} catch (Exception e) {
			LOGGER.error("DiagnosticOnlineUtil static: BASE_CONFIG_MAP init", e);
		}

		try {
			// Base64 text of an X.509-encoded RSA public key. Any exception here is only logged
			// and leaves publicKey null.
			byte[] dosRsaPublicKeyBinary = Base64Util.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAw5OdmEwj4xW6RNItU5aYXSmcHfARW7FYSMq+UaJce3r5t6pqzAMSQOvkUtMFjEnmwdCgX1MjwEq//syQWo7JDFjEdM2LeYfmLUflspQAYQ8HQVvlby9PBw/0qzoWB+noJy+thOotE9/yvOGxzM461hwnMJb0FxYZDiJPRjiNqRxekLvEDA7/6UpygDnbHzfWzl0yhOWNrX1yZblay6RpVBxgSG80xxXNQR+8mm25+3WoZhiAfPAMSlxfs986Zi+X3GsYzvv+0D7n39p0P6qDdOB7JHk316gio/RlBgzYn8RNwfzYwZrZ6STvVojX9Op1uR0DlOZVzVWTx00JMXf/4QIDAQAB");
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(dosRsaPublicKeyBinary);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = keyFactory.generatePublic(keySpec);
		} catch (Exception e) {
			LOGGER.error("DiagnosticOnlineUtil static: dosRsaPublicKey init", e);
		}
	}

	public static Logger getLogger() {

		return LOGGER;
	}

	/**
	 * Lookup that may trigger a reload first; returns null when the key is absent.
	 */
	public static String getConfigValue(String key) {
		return getConfigValueOrDefault(key, null, false);
	}

	public static String getProtocolDomainPort(String serviceCode, String bizCode, String serviceVersion) {
		return getProtocolDomainPort(serviceCode, bizCode, serviceVersion, false);
	}

	/**
	 * Example: serviceCode S, bizCode B and a blank version try S_B_ProtocolDomainPort, then
	 * S_V1000_ProtocolDomainPort, then S_ProtocolDomainPort, then DiagnosticConfig's default.
	 * isFromBaseConfig or a blank serviceCode skips all three lookups and goes straight to the
	 * default.
	 */
	public static String getProtocolDomainPort(String serviceCode, String bizCode, String serviceVersion, boolean isFromBaseConfig) {

		// The base-config service itself always gets DiagnosticConfig's address without consulting
		// baseConfigMap. So the address used to fetch the configuration never depends on entries
		// inside it, and this path never triggers a reload.
		if (FeedbackService.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode().equalsIgnoreCase(serviceCode)
				&& FeedbackService.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode().equalsIgnoreCase(bizCode)) {

			return DiagnosticConfig.getProtocolDomainPort();

		}

		String protocolDomainPort = null;

		if (StringUtil.isBlank(serviceVersion)) {
			serviceVersion = "V1000";
		}

		if (isFromBaseConfig || StringUtil.isBlank(serviceCode)) {

			protocolDomainPort = null;
		}
		else {
			// 查询顺序：
			// 1. 查询特殊业务配置：serviceCode_bizCode_ProtocolDomainPort
			protocolDomainPort = getConfigValue(serviceCode + "_" + bizCode + "_ProtocolDomainPort");

			if (StringUtil.isBlank(protocolDomainPort)) {
				// 2. 查询特殊接口版本配置： serviceCode_serviceVersion_ProtocolDomainPort
				protocolDomainPort = getConfigValue(serviceCode + "_" + serviceVersion + "_ProtocolDomainPort");

				if (StringUtil.isBlank(protocolDomainPort)) {
					// 3. 查询接口类型级别配置： serviceCode_ProtocolDomainPort
					protocolDomainPort = getConfigValue(serviceCode + "_ProtocolDomainPort");
				}
			}
		}

		// 4. 找不到就用默认的 ProtocolDomainPort
		return StringUtil.isBlank(protocolDomainPort) ? DiagnosticConfig.getProtocolDomainPort() : protocolDomainPort;
	}

	/**
	 * Only when isFromBaseConfig is false can this start a synchronous network reload on the
	 * calling thread. With a non-null key the stored value is returned as is, null when absent, so
	 * callers such as isCcTokenCiphertextEnabled pass their default to parseBoolean as well.
	 */
	public static String getConfigValueOrDefault(String key, String defaultStr, boolean isFromBaseConfig) {

		if (!isFromBaseConfig) {

			// 在线配置是否到了刷新的时候
			if (isBaseConfigReloadDue()) {
				// 刷新在线配置
				reloadBaseConfig2();
			}
		}

		try {
			// 获得读锁
			configLock.readLock().lock();

			String value = key != null ? baseConfigMap.get(key) : defaultStr;

			return value;
		} finally {
			// 释放读锁
			configLock.readLock().unlock();
		}
	}

	/**
	 * Example: domain api.example.com looks up api_example_com_userAgent. If that is empty, hosts
	 * matched by dosTrustHosts get getDefaultUserAgent and other hosts get the dosUserAgent entry.
	 * Never returns null.
	 */
	public static String getUserAgent(String domain, boolean isDosTrustHost) {

		String userAgent = StringUtil.nullToEmpty(
				getConfigValue((StringUtil.isEmpty(domain) ? "" : domain.replaceAll("\\.", "_")) + "_userAgent"));

		if (StringUtil.isEmpty(userAgent)) {
			// 如果域名特别配置的 userAgent 不存在，则取默认配置
			if (isDosTrustHost) {
				// dos 服务的默认 userAgent
				userAgent = getDefaultUserAgent();
			}
			else {
				// 其它域名的默认 userAgent
				userAgent = getConfigValue("dosUserAgent");
			}
		}

		return StringUtil.nullToEmpty(userAgent);
	}

	public static Map<String, String> createRequestHeaderMap(String url, boolean attachUserAgent,
			boolean attachCcTokenCiphertext, boolean isFromBaseConfig) {

		return createRequestHeaderMap(url, null, attachUserAgent, attachCcTokenCiphertext, isFromBaseConfig);
	}
	
	/**
	 * Returns a fresh map and leaves initialHeaderMap untouched. Its entries are kept unless
	 * overwritten below by User-Agent or the xdos headers.
	 */
	public static Map<String, String> createRequestHeaderMap(String url, Map<String, String> initialHeaderMap,
			boolean attachUserAgent, boolean attachCcTokenCiphertext, boolean isFromBaseConfig) {

		Map<String, String> newRequestHeaderMap = new HashMap<>();

		if (initialHeaderMap != null && initialHeaderMap.size() >= 1) {

			// 保留原始 Header
			newRequestHeaderMap.putAll(initialHeaderMap);
		}

		String host = UrlUtil.getHost(url);
		
		String dosTrustHosts = getTrustHosts();
		
		// A blank host or a blank host list means none of the xdos identity headers are added.
		boolean isDosTrustHost = !StringUtil.isBlank(host) && !StringUtil.isBlank(dosTrustHosts) && HostMatcher.matches(dosTrustHosts, host);

		if (attachUserAgent) {

			// 获取 userAgent（当前代码没有处理同key的情况，原始 Header 中的 userAgent 会被替换）
			String userAgent = getUserAgent(host, isDosTrustHost);

			if (!StringUtil.isBlank(userAgent)) {

				newRequestHeaderMap.put("User-Agent", userAgent);
			}
		}

		if (isDosTrustHost) {

			// 设备ID
			newRequestHeaderMap.put("xdosdeviceid", DeviceIdentity.getDeviceId());

			// 请求ID
			newRequestHeaderMap.put("xdosrequestid", RequestIdGenerator.generate());

			// The ciphertext header needs both the caller's flag and the ccTokenCiphertextEnable
			// config entry, with false as the fallback.
			if (attachCcTokenCiphertext && isCcTokenCiphertextEnabled(false, isFromBaseConfig)) {

				// cc+ccToken加密串
				String ccTokenCiphertext = DeviceIdentity.getCcTokenCiphertext();

				if (!StringUtil.isBlank(ccTokenCiphertext)) {

					newRequestHeaderMap.put("xdoscctokenciphertext", ccTokenCiphertext);
				}
			}

			// 应用语言偏好
			String locale = DeviceIdentity.getLocale();

			if (!StringUtil.isBlank(locale)) {

				newRequestHeaderMap.put("xdosapplocale", locale);
			}

			// 用户系统语言
			String systemLocale = StringUtil.getSystemLocale();

			if (!StringUtil.isBlank(systemLocale)) {

				newRequestHeaderMap.put("xdossystemlocale", systemLocale);
			}
		}

		if (LOGGER.isDebugEnabled()) {

			// 只记录 Header 名称，不记录其值
			LOGGER.error("createRequestHeaderMap: isDosTrustHost=" + isDosTrustHost + " url=" + url + " host="
					+ host + " dosTrustHosts=" + dosTrustHosts + " newRequestHeaderMap=" + newRequestHeaderMap.keySet());
		}

		return newRequestHeaderMap;
	}

	/**
	 * Returns "" for a blank url; otherwise it returns the URL resolved against referer. Only
	 * absolute URLs on hosts matched by dosTrustHosts that carry no sign parameter yet are rebuilt
	 * with a fresh signature.
	 */
	public static String attachSignInfoToTraditionalUrl(String referer, String url, CommonConfigParams commonConfigParams) {

		if (StringUtil.isBlank(url)) {

			return "";
		}

		// 找到完整 url
		String newUrl = UrlUtil.resolveUrl(null, referer, url);

		boolean hasProtocol = !StringUtil.isBlank(newUrl)
				&& newUrl.indexOf("://") > -1;

		if (!hasProtocol) {
			return newUrl;
		}

		String dosTrustHosts = getTrustHosts();

		String host = UrlUtil.getHost(newUrl);

		boolean isDosTrustHost = !StringUtil.isBlank(host) && !StringUtil.isBlank(dosTrustHosts)
				&& HostMatcher.matches(dosTrustHosts, host);

		if (isDosTrustHost) {

			try {
				// A URL that already has sign= as a query parameter is returned unchanged, so
				// signing is never applied twice.
				if (newUrl.indexOf("&sign=") <= -1 && newUrl.indexOf("?sign=") <= -1) {

					SignedUrlInfo urlInfo = new SignedUrlInfo(newUrl);

					String accessId = urlInfo.getAccessId();
					String signature = urlInfo.getSignature();
					String nonce = urlInfo.getNonce();

					// Signing needs accessId, signature and nonce parsed from the URL; if any of
					// them is blank, the resolved URL is returned as is.
					if (!StringUtil.isBlank(accessId) && !StringUtil.isBlank(signature)
							&& !StringUtil.isBlank(nonce)) {

						Pair<String, String> ccAndCcTokenPair = DiagnosticOnlineBusiness.getCcAndCcTokenPair(commonConfigParams);
						String protocol = UrlUtil.getProtocol(newUrl);
						String path = UrlUtil.getPath(newUrl);
						String appId = AppContext.getApplicationId();
						String appVersion = AppContext.getApplicationVersionName();
						String signMethod = urlInfo.getSignMethod();
						String signVersion = urlInfo.getSignVersion();
						String signType = urlInfo.getSignType();
						long currentTimeMillis = System.currentTimeMillis();
						ArrayList<Pair<String, String>> headersList = new ArrayList<>();
						String vciSn = DeviceIdentity.getVciSn();
						String cc = ccAndCcTokenPair.getKey();
						String ccToken = ccAndCcTokenPair.getValue();

						newUrl = FeedbackRequestBuilder.buildSignedUrl(ccToken, protocol, host, UrlUtil.getPort(newUrl), UrlUtil.getQuery(newUrl), path, vciSn, cc, appId,
								appVersion, signMethod, signVersion, signType, currentTimeMillis, headersList);

					}
				}
			} catch (Exception e) {
				// newUrl is assigned only after buildSignedUrl succeeds, so on failure the
				// resolved but unsigned URL is returned.
				LOGGER.error("attachSignInfoToTraditionalUrl: parentUrl=" + referer + " url=" + url + " newUrl=" + newUrl, e);
			}
		}

		return newUrl;
	}

	/**
	 * Synchronized so that two updates cannot interleave their prefs writes. Returns false and
	 * writes nothing when either argument is empty. When ciphertext is enabled, it returns true
	 * only if encryptCcToken produced a non-empty string; otherwise it returns true once both
	 * values are stored.
	 */
	public static synchronized boolean setCcAndCcToken(final String cc, final String ccToken) {

		String protocolDomainPort = null;
		boolean result = false;
		try {
			if (!StringUtil.isEmpty(cc) && !StringUtil.isEmpty(ccToken)) {

				// 更新 cc
				PrefsClient.putValue("DiagnosticOnline", "cc", cc);

				// 更新 ccToken
				PrefsClient.putValue("DiagnosticOnline", "ccToken", ccToken);

				// 清空 ccTokenCiphertext
				PrefsClient.putValue("DiagnosticOnline", "ccTokenCiphertext", "");

				// The stored ciphertext was cleared just above, so if encryption is disabled or
				// fails, no ciphertext built from the previous token remains. The address looked
				// up here is used only in the log line.
				protocolDomainPort = getProtocolDomainPort(
						FeedbackService.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode(),
						FeedbackService.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode(),
						FeedbackService.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceVersion(), false);

				// Reads the config switch with false as the fallback, and may itself trigger a
				// reload.
				if (isCcTokenCiphertextEnabled(false, false)) {

					// 更新 ccTokenCiphertext
					String ccTokenCiphertext = DiagnosticOnlineBusiness.encryptCcToken(ccToken, cc);

					if (!StringUtil.isEmpty(ccTokenCiphertext)) {
						PrefsClient.putValue("DiagnosticOnline",
								"ccTokenCiphertext", ccTokenCiphertext);

						result = true;
					}
				}
				else {
					result = true;
				}
			}

			if (LOGGER.isDebugEnabled()) {

				LOGGER.error("setCcAndCcToken: cc=" + cc
						+ " ccToken" + (ccToken == null ? "=null" : ".length=" + ccToken.length())
						+ " commonConfigServiceProtocolDomainPort=" + protocolDomainPort + " result=" + result);
			}
		} catch (Throwable e) {
			// Any Throwable is logged and swallowed, and result keeps the value it had. So a
			// failure after the raw values were stored still returns false.
			LOGGER.error("setCcAndCcToken: cc=" + cc
					+ " ccToken" + (ccToken == null ? "=null" : ".length=" + ccToken.length())
					+ " commonConfigServiceProtocolDomainPort=" + protocolDomainPort + " result=" + result, e);
		}

		return result;
	}

	/**
	 * Reads ccTokenCiphertextEnable. A missing entry yields defaultValue through parseBoolean's
	 * fallback, because getConfigValueOrDefault returns null for absent keys.
	 */
	public static boolean isCcTokenCiphertextEnabled(boolean defaultValue, boolean isFromBaseConfig) {
		return StringUtil.parseBoolean(
				StringUtil.nullToEmpty(getConfigValueOrDefault("ccTokenCiphertextEnable",
						String.valueOf(defaultValue), isFromBaseConfig)),
				defaultValue);
	}

	public static PublicKey getPublicKey() {
		return publicKey;
	}

	/**
	 * Returns at once and does not report the task's outcome; the log records only whether the
	 * executor accepted the task.
	 */
	public static void setCcAndCcTokenAsynchronously(final String cc, final String ccToken) {

		boolean addTaskToExecutorResult = DiagnosticOnlineBusiness.addTaskToExecutor(new Runnable() {
			@Override
			public void run() {

				try {
					DiagnosticOnlineUtil.setCcAndCcToken(cc, ccToken);
				} catch (Throwable e) {
					DiagnosticOnlineUtil.getLogger().error("setCcAndCcTokenAsynchronous: throwable", e);
				}
			}
		});

		if (LOGGER.isDebugEnabled()) {

			LOGGER.error("setCcAndCcTokenAsynchronous: cc=" + cc
					+ " ccToken" + (ccToken == null ? "=null" : ".length=" + ccToken.length())
					+ " addTaskToExecutorResult=" + addTaskToExecutorResult);
		}
	}

	/**
	 * Same pattern as isCcTokenCiphertextEnabled, applied to the dosFeedbackEnable entry.
	 */
	public static boolean isDosFeedbackEnabled(boolean defaultValue, boolean isFromBaseConfig) {
		return StringUtil.parseBoolean(
				StringUtil.nullToEmpty(getConfigValueOrDefault("dosFeedbackEnable",
						String.valueOf(defaultValue), isFromBaseConfig)),
				defaultValue);
	}

	/**
	 * Builds and sends the signed request for the base-config service and returns the raw response
	 * text, or "" if anything throws. It runs inside reloadBaseConfig2 while the write lock is
	 * held, so it reads baseConfigMap directly and bypasses the reload check in
	 * getConfigValueOrDefault.
	 */
	public static String getBaseConfig() {

		String baseConfigJsonStr = "";

		try {
			String cc = DeviceIdentity.getCc();

			String ccToken = DeviceIdentity.getCcToken();

			// VCI 序列号
			String vciSn = DeviceIdentity.getVciSn();

			// An empty VCI serial is replaced by the literal placeholder vciSn, so the request URL
			// still carries a value.
			if (StringUtil.isEmpty(vciSn)) {
				vciSn = "vciSn";
			}

			// 应用 Id
			String appId = AppContext.getApplicationId();

			// 应用版本
			String appVersion = AppContext.getApplicationVersionName();

			String protocolDomainPort = DiagnosticConfig.getProtocolDomainPort();

			// 构造请求 Header Map
			Map<String, String> headerMap = new HashMap<>();

			String userAgent = getDefaultUserAgent();

			headerMap.put("User-Agent", userAgent);

			// 设备ID
			String deviceId = DeviceIdentity.getDeviceId();

			headerMap.put("xdosdeviceid", deviceId);

			// 请求ID
			headerMap.put("xdosrequestid", RequestIdGenerator.generate());

			// Unlike createRequestHeaderMap, there is no host check here, because the request
			// always goes to DiagnosticConfig's address.
			if (StringUtil.parseBoolean(baseConfigMap.get("ccTokenCiphertextEnable"),
					false)) {

				// cc+ccToken加密串
				String ccTokenCiphertext = DeviceIdentity.getCcTokenCiphertext();

				if (!StringUtil.isBlank(ccTokenCiphertext)) {

					headerMap.put("xdoscctokenciphertext", ccTokenCiphertext);
				}
			}

			// 应用语言偏好
			String locale = DeviceIdentity.getLocale();

			if (!StringUtil.isBlank(locale)) {

				headerMap.put("xdosapplocale", locale);
			}

			// 用户系统语言
			String systemLocale = StringUtil.getSystemLocale();

			if (!StringUtil.isBlank(systemLocale)) {

				headerMap.put("xdossystemlocale", systemLocale);
			}

			ArrayList<Pair<String, String>> headersList = new ArrayList<Pair<String, String>>();

			String serviceCode = FeedbackService.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode();
			String bizCode = FeedbackService.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode();
			String serviceVersion = FeedbackService.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceVersion();

			long currentTimeMillis = System.currentTimeMillis();

			// 构造请求 Url
			String url = FeedbackRequestBuilder.buildRequestUrl(
					StringUtil.isEmpty(ccToken) ? deviceId : ccToken,
					protocolDomainPort,
					"DiagnosticOnline",
					serviceCode,
					bizCode,
					serviceVersion,
					vciSn,
					cc, 
					appId,
					appVersion,
					"diagnosticSoftCodes",
					"V00.00",
					"vin",
					currentTimeMillis,
					headersList);

			String returnType = HttpReturnType.TEXT.getHttpReturnType();

			// 发起请求获得基础配置
			baseConfigJsonStr = DiagnosticOnlineBusiness.sendRequest(url, HeaderUtil.toHeaders(headerMap), 15000, 20000, returnType, null);

			if (LOGGER.isDebugEnabled()) {

				LOGGER.debug("getBaseConfig: baseConfigJsonStr=" + baseConfigJsonStr);
			}

		} catch (Exception e) {
			LOGGER.error("getBaseConfig", e);
		}

		return baseConfigJsonStr;
	}
	
	/**
	 * Example: with validity 86400000 and the last reload at time T, a call at T+90000000 gives
	 * 90000000 >= 86400000, so a reload is due. A reload is also due whenever baseConfigLoaded is
	 * false.
	 */
	public static boolean isBaseConfigReloadDue() {
		return !baseConfigLoaded
				|| System.currentTimeMillis() - lastReloadBaseConfigTime >= baseConfigValidityMillis;
	}
	
	/**
	 * Runs the network fetch synchronously on the caller's thread. Concurrent callers return at
	 * once via reloadingBaseConfig, then wait on the read lock in getConfigValueOrDefault until
	 * this method releases the write lock.
	 */
	public static void reloadBaseConfig2() {
		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("reloadBaseConfig() start...");
		}

		// 正在刷新时，其它线程直接返回并使用旧配置
		if (reloadingBaseConfig) {

			LOGGER.info("reloadBaseConfig() reloading");

			return;
		}

		// 标记为已经进入此方法体
		reloadingBaseConfig = true;

		try {
			// 标记在线配置为未加载状态
			baseConfigLoaded = false;

			// 获得写锁
			configLock.writeLock().lock();

			// The fetch happens while the write lock is held, so every reader waits for the whole
			// request.
			String newBaseConfigJsonStr = getBaseConfig();

			String newBaseConfigJsonStrSha256 = StringUtil.nullToEmpty(Sha256Util.sha256(newBaseConfigJsonStr));

			String oldBaseConfigJsonStrSha256 = baseConfigMap.get("baseConfigJsonStrSha256");

			// An equal hash means the server returned the JSON already loaded, so parsing and
			// replacement are skipped. When no hash is stored yet, equalsIgnoreCase(null) is false
			// and the response is parsed.
			boolean sameBaseConfigJsonStrSha256 = newBaseConfigJsonStrSha256.equalsIgnoreCase(oldBaseConfigJsonStrSha256);

			if (!sameBaseConfigJsonStrSha256) { // 新旧 baseConfigJsonStr 不一样

				Map<String, String> newBaseConfigMap = StringUtil.parseMap(newBaseConfigJsonStr);

				String code = null;

				if (newBaseConfigMap == null) {

					// 视为请求异常
					code = ErrorCodes.INTERNAL_SERVER_ERROR.getCodeString();
				}
				else {

					code = newBaseConfigMap.get("code");
				}

				// Success needs a non-empty map whose code entry equals the ok code string. Any
				// other outcome, including a body that parses to null, leaves the previous map in
				// place.
				boolean refreshBaseConfigSucceeded = newBaseConfigMap != null && newBaseConfigMap.size() >= 1
						&& ErrorCodes.OK.getCodeString().equals(code);

				if (refreshBaseConfigSucceeded) {
					// 替换旧基础配置
					baseConfigMap.clear();

					baseConfigMap.putAll(newBaseConfigMap);

					baseConfigMap.put("baseConfigJsonStrSha256", newBaseConfigJsonStrSha256);

					baseConfigValidityMillis = ByteConverter.parseLong(baseConfigMap.get("baseConfigTermOfValidity"), 86400000L);

					// 持久化为当前启用的基础配置
					PrefsClient.putValue("DiagnosticOnline", "baseConfigJsonStr", newBaseConfigJsonStr);
				}
			}

			// 标记在线配置为已经加载状态
			baseConfigLoaded = true;
		} catch (Throwable e) {
			// 标记在线配置为未加载状态
			baseConfigLoaded = false;

			LOGGER.info(e.getMessage(), e);
		} finally {
			// 标记为已经退出此方法体
			reloadingBaseConfig = false;

			// The timestamp advances on every attempt. After a rejected response baseConfigLoaded
			// is true, so the next try waits a full validity period; after a thrown error it is
			// false, so the very next lookup retries.
			lastReloadBaseConfigTime = System.currentTimeMillis();

			// 持久化为最后动态刷新时间戳
			try {
				PrefsClient.putValue("DiagnosticOnline", "lastReloadBaseConfigTime", lastReloadBaseConfigTime);
			} catch (Throwable e) {
				LOGGER.info(e.getMessage(), e);
			}

			// 释放写锁
			try {
				configLock.writeLock().unlock();
			} catch (Throwable e) {
				LOGGER.info(e.getMessage(), e);
			}
		}

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("reloadBaseConfig() end");
		}
	}

	/**
	 * False unless dosBaseHostnameVerifierEnable parses as true.
	 */
	public static boolean isBaseHostnameVerifierEnabled() {
		return StringUtil.parseBoolean(
				StringUtil.nullToEmpty(getConfigValue("dosBaseHostnameVerifierEnable")),
				false);
	}

	/**
	 * 获得 HostnameVerifier 信任的域名列表（非空时以逗号开头和结尾）。
	 */
	public static String getBaseHostnameVerifierTrustHosts() {
		// Example: a.com,b.com becomes ,a.com,b.com, and an empty entry stays empty.
		String baseHostnameVerifierTrustHosts = StringUtil.nullToEmpty(
				getConfigValue("dosBaseHostnameVerifierTrustHosts"));

		if ("".equals(baseHostnameVerifierTrustHosts)) {
			baseHostnameVerifierTrustHosts = "";
		}
		else {
			if (!baseHostnameVerifierTrustHosts.startsWith(",")) {
				baseHostnameVerifierTrustHosts = "," + baseHostnameVerifierTrustHosts;
			}
			if (!baseHostnameVerifierTrustHosts.endsWith(",")) {
				baseHostnameVerifierTrustHosts = baseHostnameVerifierTrustHosts + ",";
			}
		}

		return baseHostnameVerifierTrustHosts;
	}

	/**
	 * A missing entry gives 100, and negative values are clamped to 0, so the result is never
	 * below 0; for example, -5 yields 0.
	 */
	public static int getFeedbackMaxLength() {
		int result = ByteConverter.parseInt(getConfigValue("dosFeedbackMaxLength"), 100);
		result = result <= -1 ? 0 : result;
		return result;
	}

	public static boolean isFeedbackErrorLogAutoEnabled(boolean defaultValue, boolean isFromBaseConfig) {
		return StringUtil.parseBoolean(StringUtil.nullToEmpty(getConfigValueOrDefault(
				"dosFeedbackErrorLogAutoEnable", String.valueOf(defaultValue), isFromBaseConfig)), defaultValue);
	}

	/**
	 * Always returns a comma-wrapped list, and a blank entry yields the built-in default list.
	 * Example: a.com,b.com becomes ,a.com,b.com,.
	 */
	public static String getTrustHosts() {
		String trustHosts = StringUtil.nullToEmpty(getConfigValue("dosTrustHosts"));

		if (StringUtil.isBlank(trustHosts)) {
			trustHosts = ",*.vendor-one.example,*.vendor-two.example,*.vendor-three.example,*.vendor-four.example,";
		}
		else {
			if (!trustHosts.startsWith(",")) {
				trustHosts = "," + trustHosts;
			}
			if (!trustHosts.endsWith(",")) {
				trustHosts = trustHosts + ",";
			}
		}

		return trustHosts;
	}

	/**
	 * -1 is the parse fallback, so a missing or negative value gives 15000. Zero and positive
	 * values pass through: -1 gives 15000, and 0 stays 0.
	 */
	public static int getHttpConnectTimeout() {

		int connectTimeout = ByteConverter.parseInt(getConfigValue("httpConnectTimeout"), -1);

		connectTimeout = connectTimeout <= -1 ? 15000 : connectTimeout;

		return connectTimeout;
	}

	/**
	 * Same rule as getHttpConnectTimeout with 30000 as the fallback; for example, -3 gives 30000.
	 */
	public static int getHttpReadTimeout() {

		int readTimeout = ByteConverter.parseInt(getConfigValue("httpReadTimeout"), -1);

		readTimeout = readTimeout <= -1 ? 30000 : readTimeout;

		return readTimeout;
	}

	/**
	 * Format is agentVersion-Android-SDK_INT-applicationId-versionCode-versionName; on SDK 30, for
	 * example, the third field is 30. The cache is not synchronized, so two first calls may both
	 * build the string.
	 */
	public static String getDefaultUserAgent() {

		if (userAgentCache == null) {

			// 构造包含应用信息和设备信息的 User-Agent
			StringBuilder sb = new StringBuilder();

			sb.append(DiagnosticConfig.agentVersion).append("-");

			sb.append("Android").append("-"); // 操作系统

			sb.append(Build.VERSION.SDK_INT).append("-"); // 系统版本

			sb.append(AppContext.getApplicationId()).append("-"); // 应用包名

			sb.append(AppContext.getApplicationVersionCode()).append("-"); // 应用版本号

			sb.append(AppContext.getApplicationVersionName()); // 应用版本名称

			userAgentCache = sb.toString();
		}

		return userAgentCache;
	}

	/** Same as getDefaultUserAgent (the name FeedbackSender calls). */
	public static String getUserAgent() {
		return getDefaultUserAgent();
	}

	/** Same as isDosFeedbackEnabled (the name FeedbackSender calls). */
	public static boolean isFeedbackEnabled(boolean defaultValue, boolean isFromBaseConfig) {
		return isDosFeedbackEnabled(defaultValue, isFromBaseConfig);
	}

	/** Same as getFeedbackMaxLength (the name FeedbackSender calls). */
	public static int getFeedbackMsgMaxLength() {
		return getFeedbackMaxLength();
	}

}
