/*
 * Holds the state of one face verification session in a single lazily created shared instance:
 * caller-supplied callbacks, fragment classes, flags and custom parameters, plus the server
 * protocol once setProtocol stores it. Most config getters read through protocol.protocolContent
 * and return null or a default when the protocol or its client config is missing, so they can be
 * called before a protocol arrives. Some getters cache what they derive (near/far liveness mode,
 * OSS expiry, bucket name), and setProtocol clears only the OSS expiry cache. Errors leave through
 * sendErrorAndExit, which logs the code and hands it to the result callback on the main thread.
 * reset() clears per-session callbacks, UI overrides and cached values between runs, while the
 * token, the protocol and the OSS config survive it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTLoadingFragment;
import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.AndroidDocConfig;
import com.dtf.face.config.CustomUIConfig;
import com.dtf.face.config.NavigatePage;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.Protocol;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.config.SDKAction;
import com.dtf.face.config.SceneEnv;
import com.dtf.face.config.WishConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.face.verify.IFlowCheck;
import com.dtf.face.verify.IOcrResultCallback;
import com.dtf.face.verify.IVerifyResultCallBack;
import com.valdevia.global.AMapAppGlobal;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 配置管理
 *
 */
public class VerifyConfigManager {
    /**
     * Latest guard token; resolveToken replaces it only with a non-empty value, so an earlier
     * token outlives a failed fetch.
     */
    public String token;
    public Class<? extends IDTFragment> fragmentClass;
    public Class<? extends IDTLoadingFragment> loadingFragmentClass;
    public Class<? extends IDTFragment> livenessFragmentClass;
    public IDTUIListener uiListener;
    /**
     * Server protocol stored by setProtocol; the config getters below read through it and fall
     * back to null or defaults while it or its content is null.
     */
    public Protocol protocol;
    public boolean ready;
    public boolean customFlag;
    public static VerifyConfigManager instance;
    public Context appContext;
    public DefaultUiListener defaultUiListener = new DefaultUiListener();
    public int frameCount = 20;
    public boolean retryEnabled;
    public int maxRetries = 20;
    public Class callbackClass;
    public String sceneCode;
    public String certifyId;
    public boolean encryptionEnabled = true;
    /**
     * Set by the first getAppContext call that finds appContext null, so Z1045 is reported at most
     * once; reset() does not clear it.
     */
    public AtomicBoolean errorReported = new AtomicBoolean(false);
    public String channel;
    public boolean skipChecks = false;
    public boolean ignoreDetection = false;
    public WishConfig wishConfig;
    public OSSConfig ossConfig;
    public String ossObjectKey;
    public String bucketName;
    public IOcrResultCallback ocrCallback;
    public boolean ocrMode = false;
    /**
     * Three-state cache for isNearFarLiveness: -1 means not yet derived, and 0 or 1 is the cached
     * answer; reset() sets it back to -1.
     */
    public int nearFarLivenessMode = -1;
    public String lastErrorCode = "";
    public IVerifyResultCallBack verifyResultCallback;
    /**
     * Cached OSS expiry in seconds, with -1 meaning not computed; both reset() and setProtocol()
     * set it back to -1 so the next getOssExpiresAt derives it again.
     */
    public long ossExpiresAt = -1;
    public Map<String, String> customParams = new HashMap<>();// 传入的自定义参数
    public String referenceId;
    public boolean demoMode = false;
    public NetworkEnv networkEnv;
    public JSONObject extraParams;
    /**
     * Generated when the instance is built and again on each reset(); getRequestId regenerates it
     * if it was set to null.
     */
    public String requestId = IdGenerator.generateId();
    public String bizType;
    public IFlowCheck flowCheck;
    public String paramsJson;
    public Class<? extends IDTFragment> fallbackFragmentClass;

    /**
     * Held weakly so the stored context can be collected; getContext returns null once that
     * happens or before setContextRef is called.
     */
    public WeakReference<Context> contextRef;

    /**
     * 返回单例
     */
    public static VerifyConfigManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check inside the class lock stops two threads that both saw null
        // from each creating an instance.
        if (instance == null) {
            synchronized (VerifyConfigManager.class) {
                if (instance == null) {
                    instance = new VerifyConfigManager();
                }
            }
        }

        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void setCustomFlag(boolean flag) {
        customFlag = flag;
    }

    public boolean isCustomFlag() {
        return customFlag;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public WishConfig getWishConfig() {
        return wishConfig;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    public Class getCallbackClass() {
        return callbackClass;
    }

    public boolean isIgnoreDetection() {
        return ignoreDetection;
    }

    public boolean isUseOssAsPossible() {
        // Only looks at an OSS config set through setOssConfig, not the one carried inside the
        // protocol.
        return ossConfig != null && ossConfig.useOSSAsPossible;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getOssObjectKey() {
        return ossObjectKey;
    }

    public IDTUIListener getDefaultUiListener() {
        return defaultUiListener;
    }

    public VerifyConfigManager setIgnoreDetection(boolean ignoreDetection) {
        this.ignoreDetection = ignoreDetection;
        return this;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public NetworkEnv getNetworkEnv() {
        return networkEnv;
    }

    public VerifyConfigManager setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public void setWishConfig(WishConfig wishConfig) {
        // A non-null config discards the cached UI configs so they are rebuilt for the new one;
        // passing null only clears the field.
        if (wishConfig != null) {
            FaceUiConfigs.resetConfigs();
        }
        this.wishConfig = wishConfig;
    }

    public void setOssConfig(OSSConfig ossConfig) {
        // Records the bucket name alongside the config so getBucketName can answer without going
        // through the config object.
        this.bucketName = ossConfig.BucketName;
        this.ossConfig = ossConfig;
    }

    public OSSConfig getProtocolOssConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.dtOSSConfig;
        }
        return null;
    }

    /**
     * 优先返回已设置的OSS配置，否则取协议中的OSS配置并记录其BucketName
     */
    public OSSConfig getEffectiveOssConfig() {
        // An explicitly set config wins; otherwise the protocol's config is returned and, as a
        // side effect, its bucket name replaces bucketName, so getBucketName reflects whichever
        // config was last resolved here.
        if (ossConfig != null) {
            return ossConfig;
        }
        OSSConfig protocolOssConfig = getProtocolOssConfig();
        if (protocolOssConfig != null) {
            bucketName = protocolOssConfig.BucketName;
        }
        return protocolOssConfig;
    }

    public void setOssObjectKey(String ossObjectKey) {
        this.ossObjectKey = ossObjectKey;
    }

    public void addExtraParams(JSONObject json) {
        // Created lazily so the first call starts a fresh object; entries in json overwrite
        // same-named keys already present, and reset() drops the whole object.
        if (extraParams == null) {
            extraParams = new JSONObject();
        }
        extraParams.putAll(json);
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public VerifyConfigManager setOcrCallback(IOcrResultCallback ocrCallback) {
        this.ocrCallback = ocrCallback;
        return this;
    }

    public VerifyConfigManager setVerifyResultCallback(IVerifyResultCallBack callback) {
        this.verifyResultCallback = callback;
        return this;
    }

    public VerifyConfigManager setGuideFragmentClass(Class<? extends IDTLoadingFragment> clazz) {
        loadingFragmentClass = clazz;
        // Only non-null classes are logged, as a customContent event of type guide.
        if (clazz != null) {
            RecordService.getInstance().recordEvent(2, "customContent", "type", "guide", "msg", clazz.getName());
        }
        return this;
    }

    public Context getAppContext() {
        // When no context was set, falls back to the global application and reports Z1045 through
        // sendErrorAndExit; errorReported.getAndSet lets only one caller send that report, even if
        // several threads get here together.
        if (appContext == null) {
            initAppContext(AMapAppGlobal.getApplication());
            if (!errorReported.getAndSet(true)) {
                sendErrorAndExit("Z1045", null);
            }
        }
        return appContext;
    }

    public VerifyConfigManager setFlowCheck(IFlowCheck flowCheck) {
        this.flowCheck = flowCheck;
        return this;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    /**
     * Clears per-session callbacks, listeners, custom fragments, params and cached values and
     * issues a fresh request id; token, protocol, OSS config, bucket name, channel, the main and
     * fallback fragment classes, and the ready, skipChecks and demoMode flags are left as they
     * are.
     */
    public void reset() {
        flowCheck = null;
        ocrCallback = null;
        verifyResultCallback = null;
        uiListener = null;
        requestId = IdGenerator.generateId();
        extraParams = null;
        loadingFragmentClass = null;
        livenessFragmentClass = null;
        wishConfig = null;
        // Cached UI configs are reset along with wishConfig so no UI setting from the previous
        // session carries over.
        FaceUiConfigs.resetConfigs();
        customParams.clear();
        try {
            // Clears the weak reference itself rather than nulling the field, so getContext
            // returns null afterwards.
            if (contextRef != null) {
                contextRef.clear();
            }
        } catch (Throwable e) {
            // ignore
        }
        ClientConfigUtil.o00o0();
        ignoreDetection = false;
        ocrMode = false;

        certifyId = "";

        nearFarLivenessMode = -1;

        ossExpiresAt = -1;

        ossObjectKey = null;
    }

    /**
     * 发送error后，需返回到业务方回调中
     *
     * @param errorcode
     * @param erroMsg
     */
    public void sendErrorAndExit(final String errorcode, final String erroMsg) {
        // Z1040 additionally triggers ErrorReporter with the app context before the code is
        // logged.
        if ("Z1040".equals(errorcode)) {
            ErrorReporter.report(getInstance().getAppContext());
        }
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", errorcode);
        // When file logging is off, buffered records are flushed now, before the callback is
        // delivered.
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }

        // The callback always runs on the main thread. From another thread it is posted, so it
        // runs later and reads verifyResultCallback at that moment; if reset() has cleared it by
        // then, nothing is delivered.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (verifyResultCallback != null) {
                        verifyResultCallback.sendResAndExit(errorcode, erroMsg);
                    }
                }
            });
        } else {
            if (verifyResultCallback != null) {
                verifyResultCallback.sendResAndExit(errorcode, erroMsg);
            }
        }
    }

    public boolean isEkycMode() {
        // EKYC mode switches attachTokenToParams from the guard token to the apdid token.
        return "EKYC".equals(bizType);
    }

    public VerifyConfigManager initAppContext(Context context) {
        // Keeps only the first non-null context, stored as its application context so no activity
        // is retained; later calls leave it unchanged.
        if (appContext == null && context != null) {
            this.appContext = context.getApplicationContext();
        }
        return this;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyid) {
        this.certifyId = certifyid;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public AndroidClientConfig getAndroidClientConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.androidClientConfig;
        }
        return null;
    }

    public boolean isNearFarLiveness() {
        // Derived lazily from the algorithm JSON's liveness_combination array. If the client
        // config or the algorithm object is missing, the mode stays -1, the check runs again on
        // the next call and false is returned meanwhile. Example: an array containing
        // NearFarLiveness caches 1; an array without it, or no array, caches 0.
        if (nearFarLivenessMode == -1) {
            AndroidClientConfig androidClientConfig = getInstance().getAndroidClientConfig();
            if (androidClientConfig != null) {
                JSONObject jsonObject = androidClientConfig.getAlgorithm();
                if (jsonObject != null) {
                    JSONArray array = jsonObject.getJSONArray("liveness_combination");
                    if (array != null && array.contains("NearFarLiveness")) {
                        nearFarLivenessMode = 1;
                    } else {
                        nearFarLivenessMode = 0;
                    }
                }
            }
        }

        return nearFarLivenessMode == 1;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void applySimpleFlagsDetect() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        // Without a client config the detection stays on. It is turned off only when simpleFlags
        // holds an enable key whose value is false; a missing key or a missing simpleFlags object
        // leaves it on.
        if (androidClientConfig == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
            return;
        }
        JSONObject jsonObject = androidClientConfig.getSimpleFlags();
        if (jsonObject != null
                && jsonObject.containsKey("enable")
                && !jsonObject.getBooleanValue("enable")) {
            SgomInfoManager.setSimpleFlagsDetect(false);
            return;
        }

        SgomInfoManager.setSimpleFlagsDetect(true);
    }

    public void setFragmentClass(Class<? extends IDTFragment> clazz) {
        this.fragmentClass = clazz;
    }

    public void setLivenessFragmentClass(Class<? extends IDTFragment> livenessFragmentClass) {
        this.livenessFragmentClass = livenessFragmentClass;
        if (livenessFragmentClass != null) {
            RecordService.getInstance().recordEvent(2, "customContent", "type", "liveness", "msg", livenessFragmentClass.getName());
        }
    }

    public boolean shouldSkipDetection() {
        // Either the skipChecks flag or ignoreDetection is enough to skip.
        return skipChecks || isIgnoreDetection();
    }

    public void updateEncryptionFlag() {
        // The flag starts as true and changes only when the server sends upload settings, where
        // encryptionDegrade true turns encryption off; without upload settings the previous value
        // is kept.
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null && androidClientConfig.getUpload() != null) {
            encryptionEnabled = !androidClientConfig.getUpload().encryptionDegrade;
        }
    }

    public boolean isNfcDoc() {
        boolean isNfcDoc = false;
        // NFC only when the doc config's collection operation type is exactly NFC; a missing
        // protocol, content, doc config or collection gives false.
        if (protocol != null && protocol.protocolContent != null
                && protocol.protocolContent.docConfig != null) {
            if (protocol.protocolContent.docConfig.getColl() != null && "NFC".equals(protocol.protocolContent.docConfig.getColl().opType)) {
                isNfcDoc = true;
            }
        }
        return isNfcDoc;
    }

    /**
     * 获取证件采集的封装数据参数
     *
     * @return
     */
    public AndroidDocConfig getDocConfigOrNull() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.docConfig;
        }
        return null;
    }

    public AndroidDocConfig getDocConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.docConfig;
        }
        return null;
    }

    public String refreshToken() {
        // Goes through resolveToken, so the returned token is the previous one whenever no new
        // guard token is available.
        token = resolveToken();
        return token;
    }

    public boolean reportExpiredCertification(String oldCertifyId, String actionName, long cost, String errMsg) {
        // Reports when a non-empty old certify id differs from the current one, ignoring case.
        // Example: old abc with current ABC returns false; old abc with current def logs
        // expiredCertification, with errMsg NULL if none was given, and returns true. An empty old
        // id always returns false.
        if (!TextUtils.isEmpty(oldCertifyId) && !oldCertifyId.equalsIgnoreCase(getCertifyId())) {
            RecordService.getInstance().recordEvent(4, "expiredCertification", "certifyId", oldCertifyId, "actionName", actionName, "cost", String.valueOf(cost), "errMsg", TextUtils.isEmpty(errMsg) ? "NULL" : errMsg);
            return true;
        }
        return false;
    }

    public boolean checkCertifyIdExpired(String oldCertifyId, String actionName, long cost) {
        return reportExpiredCertification(oldCertifyId, actionName, cost, null);
    }

    public boolean gotoNextFlow(Context context, String current, String next, Map<String, Object> params) {
        // Without a flow check nothing handles the transition, so false is returned.
        if (flowCheck != null) {
            return flowCheck.gotoNextFlow(context, current, next, params);
        }
        return false;
    }

    public boolean isOcrMode() {
        return ocrMode;
    }

    public Class<? extends IDTLoadingFragment> getLoadingFragmentClass() {
        return loadingFragmentClass;
    }

    public Class<? extends IDTFragment> getLivenessFragmentClass() {
        return livenessFragmentClass;
    }

    public Class<? extends IDTFragment> getFragmentClass() {
        return fragmentClass;
    }

    public IDTUIListener getUiListener() {
        return uiListener;
    }

    public VerifyConfigManager setParamsJson(String jsonStr) {
        this.paramsJson = jsonStr;
        return this;
    }

    public String getParamsJson() {
        // Each read first rewrites paramsJson with a freshly fetched token, so the returned string
        // carries the current guardToken or apdidToken.
        attachTokenToParams();
        return paramsJson;
    }

    public void setUiListener(IDTUIListener uiListener) {
        this.uiListener = uiListener;
    }

    public void setLastErrorCode(String lastErrorCode) {
        this.lastErrorCode = lastErrorCode;
    }

    public String getLastErrorCode() {
        return lastErrorCode;
    }

    public void setCallbackClass(Class callbackClass) {
        this.callbackClass = callbackClass;
    }

    public int getCaptureFrameLimit() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null && androidClientConfig.getColl() != null) {
            // A server limit above zero is raised to at least 10, so 5 gives 10 and 25 gives 25;
            // zero, a negative value or a missing config falls back to 30.
            int frameLimit = androidClientConfig.getColl().getCaptureFrameLimit();
            if (frameLimit > 0) {
                return Math.max(frameLimit, 10);
            }
        }
        return 30;
    }

    public String getCustomUiErrorMessage(int paramType, String value) {
        // Logs the UI parameter type, then builds a CustomUIConfig for the value and returns its
        // error message after running its validity check.
        RecordService.getInstance().recordEvent(2, "customContent",
                "type", "ui",
                "paramType", String.valueOf(paramType));
        CustomUIConfig customUIConfig = FaceUiConfigs.loadUiConfig(paramType, value);
        customUIConfig.isValid();
        return customUIConfig.getErrMsg();
    }

    public Class<? extends IDTFragment> getFallbackFragmentClass() {
        return fallbackFragmentClass;
    }

    public void setFallbackFragmentClass(Class<? extends IDTFragment> clazz) {
        fallbackFragmentClass = clazz;
    }

    public boolean hasOcrAction() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig == null) {
            return false;
        }
        ArrayList<SDKAction> actions = androidClientConfig.getSdkActionList();
        if (actions != null && actions.size() > 0) {
            for (SDKAction action : actions) {
                // Action names match ocr case-insensitively, so OCR also counts.
                if ("ocr".equalsIgnoreCase(action.actionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public boolean isSpecialUiStyle() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        return androidClientConfig != null && androidClientConfig.getUi() == 993;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getSuitableType() {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        // Defaults to the string 0 when there is no client config, no suitable map or no
        // suitableType key.
        if (androidClientConfig != null && androidClientConfig.suitable != null && androidClientConfig.suitable.containsKey("suitableType")) {
            return androidClientConfig.suitable.get("suitableType");
        }
        return "0";
    }

    public void setSuitableType(String suitableType) {
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        // Writes straight into the protocol's client config, so getSuitableType reads the new
        // value back; without a client config the call does nothing.
        if (androidClientConfig != null) {
            androidClientConfig.suitable.put("suitableType", suitableType);
        }
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public IOcrResultCallback getOcrCallback() {
        return ocrCallback;
    }

    public void setFrameCount(final int frameCount) {
        // Non-positive values are ignored, so the default of 20 or the last positive value stays.
        if (frameCount > 0) {
            this.frameCount = frameCount;
        }
    }

    public int getFrameCount() {
        return frameCount;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(final int maxRetries) {
        // Same rule as setFrameCount: a zero or negative count keeps the default of 20 or the last
        // positive value.
        if (maxRetries > 0) {
            this.maxRetries = maxRetries;
        }
    }

    public void setContextRef(Context context) {
        // The old reference is cleared before being replaced, so a context fetched through it
        // earlier is no longer reachable through this manager.
        if (contextRef != null) {
            contextRef.clear();
        }
        contextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public String getRequestId() {
        if (requestId == null) {
            requestId = IdGenerator.generateId();
        }
        return requestId;
    }

    public long getOssExpiresAt() {
        // Once computed, the cached value is returned without looking at the protocol again.
        if (ossExpiresAt != -1) {
            return ossExpiresAt;
        }
        AndroidClientConfig androidClientConfig = getAndroidClientConfig();
        if (androidClientConfig != null) {
            SceneEnv sceneEnv = androidClientConfig.getSceneEnv();
            if (sceneEnv != null) {
                try {
                    // sysTime is read as milliseconds, divided by 1000 and extended by 900
                    // seconds; for example 120000 gives 120 + 900 = 1020. A zero time or a parse
                    // failure is logged and leaves -1, so the next call tries again.
                    long sysTime = Long.parseLong(sceneEnv.sysTime);
                    if (sysTime != 0) {
                        // 服务端时间（秒）加15分钟
                        ossExpiresAt = sysTime / 1000 + (5 + 10) * 60;
                        return ossExpiresAt;
                    } else {
                        RecordService.getInstance().recordEvent(3, "ossExpiresException",
                                "errMsg", "sysTime is null");
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(3, "ossExpiresException",
                            "errMsg", RecordService.getStackTraceString(e));
                }
            }
        }
        return ossExpiresAt;
    }

    public void addCustomParam(String key, String value) {
        // Null keys are dropped; null values are stored, and getCustomParam then returns null just
        // as for a missing key.
        if (key != null) {
            customParams.put(key, value);
        }
    }

    public String getCustomParam(String key) {
        return customParams.get(key);
    }

    public void setNetworkEnv(NetworkEnv env) {
        networkEnv = env;
    }

    public boolean isSkipChecks() {
        return skipChecks;
    }

    public void setSkipChecks(boolean skipChecks) {
        this.skipChecks = skipChecks;
    }

    public void setOcrMode(boolean ocrMode) {
        this.ocrMode = ocrMode;
    }

    /**
     * 根据错误码配置仓库，以及是否有自定义错误信息获取最终的错误信息
     *
     * @param errorCode
     * @return
     */
    public String resolveErrorMessage(String errorCode) {
        String result = null;
        // 对自定义错误码（包装类型）的特殊处理
        if (errorCode.startsWith("VerifyError|")) {
            errorCode = errorCode.replace("VerifyError|", ""); // 去掉前缀
        }

        // 获取自定义信息
        result = VerifyConfigManager.getInstance().getCustomParam(errorCode);
        // A non-empty custom parameter stored under the code overrides the bundled message.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        try {
            // The asset JSON is read and parsed on every call. The exact code key is tried before
            // the code with -Android appended, and the found message gets the code appended in
            // parentheses. Any exception, including one from a null appContext, leaves result
            // null.
            InputStream inputStream = appContext.getResources().getAssets().open("dtf_code_config.json");
            String code_content = AssetStreamReader.readString(inputStream);
            JSONObject mapObject = JSON.parseObject(code_content);
            if (mapObject.containsKey(errorCode)) {
                result = mapObject.getString(errorCode) + "（" + errorCode + ")";
            } else if (mapObject.containsKey(errorCode + "-Android")) {
                result = mapObject.getString(errorCode + "-Android") + "（" + errorCode + ")";
            } else {
                // An unknown code is only logged, so the method returns null.
                RecordService.getInstance().recordEvent(4, "errConfigParseError",
                        "msg", errorCode + "'s reason is not exist.");
            }
        } catch (Throwable e) {
            // ignore
        }

        return result;
    }

    /**
     * 设置协议对象
     *
     * @param protocol
     */
    public void setProtocol(Protocol protocol) {
        // The expiry cache is cleared first so getOssExpiresAt derives it again from the new
        // protocol's server time.
        ossExpiresAt = -1;
        this.protocol = protocol;
        if (protocol != null) {
            ProtocolContent protocolContent = protocol.protocolContent;
            if (protocolContent != null) {
                AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                // The client config's token is preferred when non-empty; otherwise the
                // content-level token is cached, even when it is empty or null. A null protocol or
                // null content leaves the cache untouched.
                if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                    FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
                } else {
                    FaceDataFrameInfo.info_cache = this.protocol.protocolContent.token;
                }
            }
        }
        // Runs for a null protocol too, where the missing client config turns simple-flag
        // detection on.
        applySimpleFlagsDetect();
    }

    public NavigatePage getNavigatePage() {
        NavigatePage navigatePage = null;
        // The solution config's navigation page wins; the client config's page is used only when
        // the first is absent.
        if (protocol != null && protocol.protocolContent != null) {
            if (protocol.protocolContent.solutionConfig != null) {
                navigatePage = protocol.protocolContent.solutionConfig.navi;
            }
            if (navigatePage == null && protocol.protocolContent.androidClientConfig != null) {
                navigatePage = protocol.protocolContent.androidClientConfig.getNavi();
            }
            return navigatePage;
        }
        return null;
    }

    public ProtocolContent getProtocolContent() {
        return protocol != null ? protocol.protocolContent : null;
    }

    public String attachTokenToParams() {
        String str;
        // Both branches fetch a token for the current certifyId, write it into paramsJson under
        // apdidToken or guardToken and return it. If paramsJson is empty or cannot be parsed it is
        // left unchanged, but the token is still returned; only the guard branch also updates the
        // token field.
        if (isEkycMode()) {
            String apdidToken = TokenProvider.getApdidToken(certifyId);
            if (!TextUtils.isEmpty(paramsJson)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(paramsJson);
                    jsonObject.put("apdidToken", apdidToken);
                    paramsJson = jsonObject.toJSONString();
                } catch (Throwable e) {
                    // ignore
                }
            }

            str = apdidToken;
        } else {
            String guardToken = refreshToken();
            if (!TextUtils.isEmpty(paramsJson)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(paramsJson);
                    jsonObject.put("guardToken", guardToken);
                    paramsJson = jsonObject.toJSONString();
                } catch (Throwable e) {
                    // ignore
                }
            }
            str = guardToken;
        }
        return str;
    }

    public String resolveToken() {
        String guardToken = TokenProvider.getGuardToken(certifyId);
        // A null or empty guard token keeps the previous token value, so a failed fetch does not
        // wipe out an earlier one.
        if (guardToken != null && !guardToken.isEmpty()) {
            token = guardToken;
        }
        return token;
    }
}
