/*
 * Runs a risk-detection service for order audio recordings. initWithConfig stores the provider and
 * calls init, which checks the memory config flag, starts doInit on a pool thread and registers
 * the recorder callbacks at once. Recording start and stop then activate and deactivate the
 * service per order. Activation needs hasInited, croEnabledForDevice and enough memory. A request
 * made while the device flag is false sets activationPending, and the config callback replays it.
 * detectRisk forwards samples only after onInit reports success. When detection is off,
 * reportRecordDisabled sends the recording details with a reason code.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.security.ccrc.enums.InitState;
import com.alibaba.security.ccrc.interfaces.OnCcrcCallback;
import com.alibaba.security.ccrc.model.InitResult;
import com.alibaba.security.ccrc.service.CcrcContext;
import com.alibaba.security.ccrc.service.CcrcDetectResult;
import com.alibaba.security.ccrc.service.CcrcService;
import com.alibaba.security.wukong.model.CCRCRiskSample;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

// 安全检测风控引擎
public class CroManager {

    /**
     * Set by initWithConfig; the memory check and the cache folder path in onInit read it.
     */
    public Context appContext;
    /**
     * Read once by innerInit when it obtains the service, so initWithConfig replaces it before
     * calling init.
     */
    public String scenarioName = "ccrc_gd_travelsafety_driving_recording";

    // 初始化或设备开关就绪后需要激活
    public volatile boolean activationPending;
    public volatile boolean croEnabledForDevice;

    /**
     * -1 until onInit runs, 1 after success, 0 after failure; retryInitIfStale acts only on 0.
     */
    public AtomicInteger initStatus = new AtomicInteger(-1);
    /**
     * Counts consecutive failed activations; it is reset on success and when a new order id
     * arrives.
     */
    public final AtomicInteger activeRetryCount = new AtomicInteger(0);
    /**
     * Updated only by activateCcrcService, so it keeps the last result and starts as true.
     */
    public volatile boolean memoryAvailable = true;

    public CroConfigProvider configProvider;
    public CcrcService ccrcService;
    public volatile boolean hasInited;
    /**
     * Refreshed on every innerInit call, including calls that return early because the service is
     * already prepared.
     */
    public volatile long lastInitTime;

    public RecordCallback recordListener;
    public PcmConsumer pcmConsumer;
    /**
     * Replaced whole by setRecordInfo; it is null when parsing fails.
     */
    public volatile CroRecordInfo recordInfo;

    /**
     * The same instance is handed to CcrcContext.init in innerInit, and requestConfig and the
     * listener methods go through it.
     */
    public final CroConfigManager configManager = new CroConfigManager(new CroConfigManager.ConfigCallback() {
        @Override
        public void onCroEnabledResult(boolean enableResult) {
            log("CroManager#onConfigResponse isCroEnableForCurrentDevice:" + enableResult);

            croEnabledForDevice = enableResult;

            // Replays a deferred activation with currentOrderId; if that is null,
            // activateCcrcService falls back to a random pid.
            if (activationPending && croEnabledForDevice) {
                activateCcrcService(currentOrderId);
            }
        }
    });

    public static CroManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * hasInited is still false on return, because doInit runs later; a recording start in that
     * window only sets activationPending.
     */
    public final void init(Context context) {
        if (hasInited) {
            return;
        }

        // getMemoryConfig parses the wrapper's JSON on each call and falls back to a default
        // MemoryConfig when no wrapper exists.
        if (!getMemoryConfig().isCroEnable()) {
            log("CroManager#init isCroEnable: false!");
            return;
        }

        log("CroManager#init called");

        ThreadPool2.getInstance().execute(() -> doInit(context));

        registerRecordCallbacks();
    }

    /**
     * Needs an available location and a non-empty city code; otherwise it reports skip reason 2
     * and hasInited stays false.
     */
    private void doInit(Context context) {
        LocationInfo locationInfo = getLocationInfo();
        String cityCode = locationInfo.getCityCode();
        if (locationInfo.isLocationAvailable() && !TextUtils.isEmpty(cityCode)) {
            log("CroManager#init");

            innerInit(context);

            log("CroManager#init: cityCode=" + cityCode + ", adCode=" + locationInfo.getAdCode());
        } else {
            CroStats.getInstance().reportInitSkipped(2);
            log("CroManager#" + " 司机端未登录或未开启位置权限或未获取到城市编码不执行CRO ASR初始化");
        }
    }

    /**
     * 激活 ccrc 服务
     *
     * @param orderId 订单id
     */
    public void activateCcrcService(String orderId) {
        // Runs first, so order bookkeeping and the cached-order report happen even when activation
        // is deferred or refused below.
        handleOrderStart(orderId);
        if (!hasInited) {
            log("CroManager#activateCcrcService mHasInited: false!");
            activationPending = true;
            return;
        }
        if (!croEnabledForDevice) {
            activationPending = true;
            log("CroManager#activateCcrcService isCroEnableForCurrentDevice: false!");
            return;
        }
        // Unlike the two checks above, a low-memory refusal reports failure code 1 and leaves
        // activationPending unchanged.
        memoryAvailable = checkMemoryAvailable();
        if (!memoryAvailable) {
            CroStats.getInstance().reportFailure(currentOrderId, 1);
            log("CroManager#activateCcrcService isMemoryAvailableForCro: false!");
            return;
        }
        //防止激活多次
        if (ccrcService.isActivate()) {
            // Deactivation also clears activationPending and currentOrderId; the order id is put
            // back, since this order is activated again.
            String activeOrderId = currentOrderId;
            deactivateCcrcService();
            currentOrderId = activeOrderId;
        }

        // 业务标识 pid：订单id为空时本地生成
        String pid = orderId == null ? UUID.randomUUID().toString() : orderId;

        // Only null triggers the UUID fallback; an empty orderId is passed on as the pid.
        CcrcService.Config config = new CcrcService.Config.Builder()
                .setPid(pid)
                .build();
        // The outcome arrives asynchronously through ccrcCallback.onInit; a thrown exception is
        // only logged and leaves initStatus unchanged.
        try {
            ccrcService.activate(config, ccrcCallback);
        } catch (Exception e) {
            log("CroManager#activateCcrcService exception: " + e);
        }
    }

    /**
     * Clears the pending flag and order id before the init check, so a call made before init still
     * cancels a deferred activation.
     */
    public void deactivateCcrcService() {
        activationPending = false;
        currentOrderId = null;
        log("CroManager#deactivateCcrcService");

        if (!hasInited) {
            return;
        }
        try {
            ccrcService.deActivate();
        } catch (Exception e) {
            log("CroManager#deactivateCcrcService exception: " + e);
        }
    }

    public final OnCcrcCallback ccrcCallback = new OnCcrcCallback() {
        @Override
        public void onDetectResult(CcrcDetectResult ccrcDetectResult) {
            log("CroManager#activateCcrcService ccrcDetectResult: " + ccrcDetectResult);
        }

        @Override
        public void onInit(InitState initState, InitResult initResult) {
            log("CroManager#activateCcrcService onInit initState: " + initState + ", initResult: " + initResult);
            // INITED counts as success as well as INIT_SUCCESS.
            boolean success = initState.equals(InitState.INIT_SUCCESS) || initState.equals(InitState.INITED);
            if (success) {
                activationPending = false;
                initStatus.set(1);
                activeRetryCount.set(0);
                log("CroManager#CRO ASR 激活成功");
                CroStats.getInstance().onActivateSuccess(currentOrderId);
            } else {
                initStatus.set(0);
                int retryCount = activeRetryCount.incrementAndGet();
                log("CroManager#CRO ASR 激活失败 mActiveRetryCount: " + retryCount);
                // Equality means the report fires once per failure streak. For example, at the
                // tenth failure it reports failure 7 if the cro_asr cache folder is empty, else a
                // cached order; failures 11 and later report nothing.
                if (retryCount == 10) {
                    File cacheFolder = new File(appContext.getExternalCacheDir() + "/cro_asr");
                    if (FileUtils.getFolderSize(cacheFolder) <= 0) {
                        CroStats.getInstance().reportFailure(currentOrderId, 7);
                    } else {
                        CroStats.getInstance().reportCachedOrder(currentOrderId);
                    }
                }
            }
        }
    };

    /**
     * True both before any onInit (-1) and after a failed one (0).
     */
    public final boolean isNotInitSuccess() {
        return initStatus.get() != 1;
    }

    public void requestConfig() {
        configManager.request();
    }

    public void addConfigCallback(ConfigListener configListener) {
        configManager.addConfigListener(configListener);
    }

    public void removeConfigCallback(ConfigListener configListener) {
        configManager.removeConfigListener(configListener);
    }

    /**
     * Records the order first, then forwards the sample only when the service is prepared, enabled
     * for the device and activated.
     */
    public void detectRisk(String orderId, CCRCRiskSample sample) {
        handleOrderStart(orderId);

        log("CroManager#detect orderId：" + orderId + ", sample: " + sample);
        if (!hasInited) {
            log("CroManager#detect mHasInited: false");
            return;
        }
        if (!croEnabledForDevice) {
            log("CroManager#detect isCroEnableForCurrentDevice: false!");
            return;
        }
        // The sample is dropped here in every case; below ten failures it triggers another
        // activation instead.
        if (isNotInitSuccess()) {
            if (activeRetryCount.get() < 10) {
                log("CroManager#detect croInitSuccess: " + initStatus.get()
                        + ", mActiveRetryCount: " + activeRetryCount);
                activateCcrcService(orderId);
            }
            return;
        }

        try {
            ccrcService.detect(sample);
        } catch (Exception e) {
            log("CroManager#detect exception: " + e);
        }

    }

    // 检查内存配置
    public final boolean checkMemoryAvailable() {
        MemoryConfig config = getMemoryConfig();

        boolean isEnable = true;
        // With memory control off, memory is not queried and the result is always true.
        if (!config.isCroMMControlEnable()) {
            log("CroManager#activateCcrcService isCroMMControlEnable: false!");
            return true;
        }

        // 获取可用内存大小
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(appContext);
        // If no memory info is returned, isEnable stays true.
        if (memoryInfo != null) {
            // For example, memoryLimitMb 300 gives 314,572,800 bytes, and availMem must be
            // strictly greater than that.
            long croLimitBytes = config.memoryLimitMb * 1024L * 1024L;
            isEnable = memoryInfo.availMem > croLimitBytes;
            log("CroManager#activateCcrcService totalMemoryBytes=" + memoryInfo.totalMem
                    + ", availMemoryBytes=" + memoryInfo.availMem
                    + ", croMMLimitAndBytes=" + croLimitBytes + ", isEnable=" + isEnable);
        }
        return isEnable;
    }

    /**
     * Reports only after init and only when one of the three disabled conditions holds; a null
     * parse result sends nothing.
     */
    public void reportRecordDisabled(String params) {
        if (!hasInited) {
            return;
        }

        boolean croDisabled = !croEnabledForDevice || !memoryAvailable || isNotInitSuccess();
        if (!croDisabled) {
            return;
        }

        CroRecordInfo croRecordInfo = CroRecordInfo.parse(params);
        if (croRecordInfo != null) {
            log("CroManager#" + " audioRecordCRODisable: " + croRecordInfo);
            String orderId = croRecordInfo.orderId;

            String userId = croRecordInfo.userId + "";
            String transId = croRecordInfo.taskId;
            int channel = croRecordInfo.sampleRate;
            int audioType = croRecordInfo.audioType;
            int audioDuration = croRecordInfo.durationSec;
            String scenario = croRecordInfo.scenario;
            int triggerSource = croRecordInfo.retryCount;
            int recordSource = croRecordInfo.source;
            String extra = croRecordInfo.extra;

            // 1:设备开关关闭 2:内存不足 3:激活未成功
            int errorCode = -1;
            // The first failing check wins. For example, with the device flag on, memory short and
            // activation failed, the code is 2.
            if (!croEnabledForDevice) {
                errorCode = 1;
            } else if (!memoryAvailable) {
                errorCode = 2;
            } else if (isNotInitSuccess()) {
                errorCode = 3;
            }
            // The callback only logs the HTTP status and response text.
            CroReporter.reportRecordDisabled(null, orderId,
                    userId, transId, audioType, audioDuration, false, scenario,
                    triggerSource, errorCode, recordSource, extra, channel, new SendResultCallback() {
                        @Override
                        public void onSendResult(int httpStatusCode, String responseText) {
                            log("CroManager#" + " audioRecordCRODisable sendAsrResult httpStatusCode:"
                                    + httpStatusCode + ", responseText:" + responseText);
                        }
                    });
        }
    }

    /**
     * Does nothing when the provider has no logger.
     */
    public void setExtraInfo(Map<String, String> extraInfo) {
        CroLogger logger = configProvider.getLogger();
        if (logger != null) {
            logger.setExtraInfo(extraInfo);
        }
    }

    public void setRecordInfo(String recordInfo) {
        this.recordInfo = CroRecordInfo.parse(recordInfo);
    }

    public boolean isDebugMode() {
        CroLogger logger = configProvider.getLogger();
        return logger != null && logger.isDebug();
    }

    public void log(String msg) {
        CroLogger logger = configProvider.getLogger();
        if (logger != null) {
            logger.log(msg);
        }
    }

    public LocationInfo getLocationInfo() {
        return configProvider.getLocationInfo();
    }

    public SdkInfo getSdkInfo() {
        return configProvider.getSdkInfo();
    }

    public DetectConfig getDetectConfig() {
        return configProvider.getDetectConfig();
    }

    public MemoryConfig getMemoryConfig() {
        ConfigWrapper configWrapper = configProvider.getConfigWrapper();
        if (configWrapper != null) {
            return MemoryConfig.fromJson(configWrapper.getJson());
        }
        return new MemoryConfig();
    }

    public AudioRecorder getAudioRecorder() {
        return configProvider.getAudioRecorder();
    }

    public CroRecordInfo getRecordInfo() {
        return recordInfo;
    }

    /**
     * Must run before the other methods that read configProvider, since they call it without a
     * null check. A null logger keeps the default scenario.
     */
    public void initWithConfig(AppContext appContext, CroConfigProvider provider) {
        this.appContext = appContext.getContext();
        this.configProvider = provider;
        CroLogger logger = provider.getLogger();
        if (logger != null) {
            if (!logger.isPreGaodeDriveAudio()) {
                scenarioName = "ccrc_pre_gaode_drive_audio_erhuan";
            }
        }

        init(this.appContext);

        // Runs right after init returns, which can be before doInit finishes on the pool thread.
        CroReporter.init();
    }

    /**
     * Written by handleOrderStart and cleared by deactivateCcrcService; activation and stats
     * report against it.
     */
    public String currentOrderId = null;
    public long lastOrderStartTime = 0;

    /**
     * Acts only on a non-empty id that differs from the current one, so repeats and null or empty
     * ids change nothing. A new id resets the retry count, the stats flag and the start time.
     */
    public final void handleOrderStart(String orderId) {
        if (!TextUtils.isEmpty(orderId) && !orderId.equals(currentOrderId)) {
            currentOrderId = orderId;
            activeRetryCount.set(0);   // 新订单重新计算激活重试次数
            CroStats.getInstance().orderReported = false;
            lastOrderStartTime = System.currentTimeMillis();

            boolean canActivate = hasInited && croEnabledForDevice;
            if (!canActivate) {
                CroStats.getInstance().reportCachedOrder(currentOrderId);
            }
        }
    }

    /**
     * synchronized, so concurrent callers prepare the service once; the second caller sees
     * hasInited and returns.
     */
    public final synchronized void innerInit(Context context) {
        log("CroManager#innerInit mHasInited:" + hasInited);
        lastInitTime = System.currentTimeMillis();

        if (hasInited) {
            return;
        }
        log("CroManager#CRO ASR innerInit startTime: " + System.currentTimeMillis());

        CcrcContext.init(context, configManager);
        CcrcContext.setLogEnable(isDebugMode());

        ccrcService = CcrcService.getService(scenarioName);

        ccrcService.enableRiskEncrypt(false);

        ccrcService.prepare();
        // Set after prepare, so a thread that reads this volatile flag as true sees a prepared
        // ccrcService.
        hasInited = true;

        log("CroManager#CRO ASR innerInit endTime: " + System.currentTimeMillis());
    }

    /**
     * Only InstanceHolder creates the instance.
     */
    private CroManager() {
    }

    // 激活失败且距上次初始化超过一小时时重新初始化
    public void retryInitIfStale() {
        // Skips both the never-activated state (-1) and success (1).
        if (initStatus.get() != 0) {
            return;
        }

        // For example, a failed activation with the last init 61 minutes ago clears hasInited and
        // reruns init. A lastInitTime of 0 means innerInit never ran, so nothing happens.
        if (lastInitTime > 0 && System.currentTimeMillis() - lastInitTime > DateUtils.HOUR_IN_MILLIS) {
            hasInited = false;
            init(appContext);
        }
    }

    /**
     * The null checks keep a rerun of init from registering the listeners twice.
     */
    public final void registerRecordCallbacks() {
        if (recordListener == null) {
            recordListener = new RecordCallback() {
                @Override
                public void onRecordStop(String orderId) {
                    log("CroManager#onConfigResponse onRecordStop orderId:" + orderId);
                    deactivateCcrcService();
                }

                @Override
                public void onRecordStart(String orderId) {
                    log("CroManager#onConfigResponse onRecordStart orderId:" + orderId);
                    activateCcrcService(orderId);
                }
            };
            getAudioRecorder().registerCallback(recordListener);
        }

        if (pcmConsumer == null) {
            log("CroManager#onConfigResponse addPcmConsumer");
            pcmConsumer = new PcmConsumer();
            getAudioRecorder().addPcmConsumer(pcmConsumer);
            // The same PcmConsumer is both added as a PCM consumer and registered for record
            // callbacks.
            getAudioRecorder().registerCallback(pcmConsumer);
        }
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, that is on the first getInstance call.
         */
        public static final CroManager instance = new CroManager();

        public static CroManager getInstance() {
            return instance;
        }
    }

}
