/*
 * Drives one shared NativeNui text-to-speech engine and reports its progress as JSON through the
 * configured event sender. configure must come first. initialize then copies assets on an io
 * thread, obtains a ticket, sets up the engine on an io thread and reports the outcome on the main
 * thread, with state tracking progress. speak queues each text and maps a fresh utterance id to it
 * before starting playback. Engine data goes into audioBuffer, and end, cancel and error events
 * remove both entries and tell listeners on the main thread; stopTts ends every pending text at
 * once.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.mit.nui.Constants;
import com.alibaba.mit.nui.INativeTtsCallback;
import com.alibaba.mit.nui.NativeNui;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音播报管理类
 */
public class TtsManager {

    /**
     * Set by configure; initialize refuses to start while it or config is null.
     */
    public Context context;

    public TtsConfig config;

    /**
     * Global init callback, told of every init result alongside the callback passed to initialize.
     */
    public InitCallback listener;

    // 0 未初始化，1 初始化中，2 初始化成功，3 初始化失败
    public final AtomicInteger state = new AtomicInteger(0);

    public TelephonyManager telephonyManager;


    /**
     * Created by initNative during initialization; it stays null until that step runs.
     */
    public NativeNui nui;

    /**
     * Texts started but not yet ended; every access locks on the queue itself. Removal goes by
     * text, so for two identical texts an end event removes the first one.
     */
    public final Queue<String> pendingTexts = new LinkedList<>();

    /**
     * A copy-on-write set, so notifyListeners can iterate while listeners are added or cleared,
     * and each listener is held only once.
     */
    public final Set<TtsListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Maps each utterance id to its text, so end events can find the matching entry in pendingTexts.
     */
    public final ConcurrentHashMap<String, String> utteranceTexts = new ConcurrentHashMap<>();

    /**
     * Filled by onTtsDataCallback, started on start and resume events and emptied by stopTts.
     */
    public final AudioBuffer audioBuffer = new AudioBuffer(24000);

    /**
     * The instance is built when this holder class is first used, on the first getInstance call;
     * class initialization makes that happen once.
     */
    public static class SingletonHolder {
        public final static TtsManager instance = new TtsManager();

        public static TtsManager get() {
            return instance;
        }
    }

    public static TtsManager getInstance() {
        return SingletonHolder.get();
    }

    public class TtsCallback implements INativeTtsCallback {
        @Override
        public void onTtsEventCallback(TtsEvent ttsEvent, String utteranceId, int code) {
            switch (ttsEvent) {
                case TTS_EVENT_START:
                case TTS_EVENT_RESUME:
                    if (!audioBuffer.play()) {
                        reportStatus("ttsEvent", -1, "play fail");
                    }
                    break;
                // 30001 表示播放完成，30002 表示播放失败或被取消
                case TTS_EVENT_END:
                    onUtteranceEnd(utteranceId, 30001);
                    break;
                case TTS_EVENT_CANCEL:
                case TTS_EVENT_ERROR:
                    onUtteranceEnd(utteranceId, 30002);
                    // Cancel and error both end the utterance with 30002; only errors also report
                    // the engine's error_msg.
                    if (ttsEvent == TtsEvent.TTS_EVENT_ERROR) {
                        reportStatus("ttsEvent", code, getErrorMsg());
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onTtsDataCallback(String info, int infoLen, byte[] bytes) {
            if (bytes == null || bytes.length == 0) {
                reportStatus("onTtsDataCallback", -1, "data is null");
                return;
            }
            audioBuffer.write(bytes);
        }

        @Override
        public void onTtsVolCallback(int volume) {
        }
    }

    public void addListener(TtsListener ttsListener) {
        if (ttsListener != null) {
            listeners.add(ttsListener);
        }
    }

    public void addListeners(Set<TtsListener> set) {
        if (set != null && !set.isEmpty()) {
            listeners.addAll(set);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public TtsConfig getConfig() {
        return config;
    }

    public Set<TtsListener> getListeners() {
        return listeners;
    }

    public synchronized boolean isAudioReady() {
        return audioBuffer.isReady();
    }

    public void setListener(InitCallback listener) {
        this.listener = listener;
    }

    public void configure(final Context context, final TtsConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized void speak(String text) {
        // During a call the text is rejected with 30002 at once and is never queued or sent to the
        // engine.
        if (isCallActive()) {
            reportPlayError(text, 30002);
            reportStatus("playSound", -1, "call: " + text);
            return;
        }
        synchronized (pendingTexts) {
            pendingTexts.add(text);
        }
        // The id-to-text entry exists before startTts runs, so an end event for this id can find
        // its text.
        String utteranceId = IdGenerator.generateId();
        utteranceTexts.put(utteranceId, text);
        int ret = nui.startTts("1", utteranceId, text);
        // A refused start ends the utterance with 30002, which takes it back out of pendingTexts and
        // utteranceTexts.
        if (ret != 0) {
            onUtteranceEnd(utteranceId, 30002);
            reportStatus("startTts", ret, text + ": " + getErrorMsg());
        }
    }

    public synchronized void initialize(InitCallback callback) {
        if (context == null || config == null) {
            notifyInitResult(callback, false, -1, "not set config");
            return;
        }
        if (isInitialized()) {
            notifyInitResult(callback, true, 0, "mInitialized is true");
            return;
        }
        // A call made while state is 1 returns without invoking its callback; it learns the
        // outcome only through the global listener, if one is set. A failed state of 3 allows a
        // new attempt.
        if (state.get() == 1) {
            return;
        }
        state.set(1);

        // prepareAssets runs on the io pool, and its result or error comes back on the main
        // thread.
        TaskSource.create(this::prepareAssets)
                .subscribeOn(ThreadPool2.io()).observeOn(UiScheduler.main())
                .subscribe((result) -> onAssetsCopied(callback, result),
                        (error) -> handleInitError(callback, error));
    }

    private void prepareAssets(TaskSource.Emitter<Boolean> emitter) throws Throwable {
        emitter.onResult(AssetPaths.copyAssets(context));
    }

    private void onAssetsCopied(final InitCallback callback, Boolean copied) throws Throwable {
        if (!copied) {
            notifyInitResult(callback, false, -1, "copyAssetsData error");
            return;
        }
        AssetCopier.requestTicket(context, config.getTtsSettings(),
                key -> handleTicket(callback, key));
    }

    private void handleInitError(InitCallback callback, Throwable e) throws Throwable {
        notifyInitResult(callback, false, -1, e != null ? e.getMessage() : "init  error");
    }

    private void handleInitTtsError(InitCallback callback, Throwable e) throws Throwable {
        notifyInitResult(callback, false, -1, e != null ? e.getMessage() : "initTts  error");
    }

    private void handleTicket(InitCallback callback, String ticket) {
        if (TextUtils.isEmpty(ticket)) {
            notifyInitResult(callback, false, -1, "get ticket failed");
            return;
        }
        initAsync(ticket, callback);
    }

    private void initNative(String ticket, TaskSource.Emitter<Integer> emitter) throws Throwable {
        nui = new NativeNui(Constants.ModeType.MODE_TTS);
        int result = nui.tts_initialize(new TtsCallback(), ticket,
                Constants.LogLevel.LOG_LEVEL_ERROR, false);
        int voice = 0;
        if (result == 0) {
            voice = applyDefaultVoice();
            applyVoiceParams();
        } else {
            AssetCopier.saveTicket("");
        }
        // The reported code is the init result plus the voice result. Init 0 with a missing voice
        // file (-1) gives -1, a failure; if init fails, voice stays 0 and the sum is init's own
        // code.
        emitter.onResult(result + voice);
    }

    private void onInitResult(InitCallback callback, Integer result) throws Throwable {
        // Success needs the combined code to be exactly 0; the message is always the engine's
        // error_msg.
        notifyInitResult(callback, result == 0,
                result, getErrorMsg());
    }

    public final void initAsync(String ticket, final InitCallback callback) {
        TaskSource.<Integer>create((emitter) -> initNative(ticket, emitter))
                .subscribeOn(ThreadPool2.io()).observeOn(UiScheduler.main())
                .subscribe((result) -> onInitResult(callback, result),
                        (e) -> handleInitTtsError(callback, e));
    }

    public final int applyDefaultVoice() {
        // Only the stored name "aiqi" picks a named voice file; any other name, including ones
        // saved by setVoice, uses the default file.
        String voiceName = config.getStorage().getString("aliTtsVoice", "aijia");
        File selected = VoiceFiles.defaultVoiceFile(context);
        if ("aiqi".equals(voiceName)) {
            selected = VoiceFiles.voiceFile(context, "aiqi");
        }
        if (!selected.exists()) {
            reportStatus("setVoice", -1, "file not exists");
            return -1;
        }
        return nui.setparamTts("extend_font_name", selected.getAbsolutePath());
    }

    public final void applyVoiceParams() {
        nui.setparamTts("speed_level", "1.0");
        String volume = config.getTtsSettings().getVolume();
        if (TextUtils.isEmpty(volume)) {
            volume = "1.0";
        }
        nui.setparamTts("volume", volume);
    }

    public final boolean isCallActive() {
        // Without a context no TelephonyManager is fetched and a call is never detected, so speak
        // goes ahead.
        if (telephonyManager == null && context != null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // Any non-idle state, ringing or off-hook, counts as a call.
        return telephonyManager != null
                && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public final String getErrorMsg() {
        return nui.getparamTts("error_msg");
    }

    public final void notifyInitResult(InitCallback callback, boolean success, int code, String msg) {
        // state changes before any callback runs, so a callback that calls isInitialized or
        // initialize sees the new outcome.
        state.set(success ? 2 : 3);
        if (listener != null) {
            listener.onInit(success, code, msg);
        }
        if (callback != null) {
            callback.onInit(success, code, msg);
        }
        reportStatus("init", code, msg);
        if (success) {
            ServiceLocator2.get(StatsReporter.class)
                    .track("ttsNoReduceFlag", "aliYunTTSInitSucc", "0", "");
        }
    }

    public final void onUtteranceEnd(String utteranceId, int code) {
        // After stopTts has cleared the map, late cancel events for the stopped utterances return
        // here quietly instead of being reported as missing text.
        if (utteranceTexts.isEmpty()) {
            return;
        }
        String text = utteranceTexts.remove(utteranceId);
        if (text == null) {
            reportStatus("onTtsConvertEnd", -1, "text is null");
            return;
        }
        synchronized (pendingTexts) {
            pendingTexts.remove(text);
        }
        reportPlayError(text, code);
    }

    public final boolean isInitialized() {
        return state.get() == 2;
    }

    /**
     * Runs for every utterance end, including 30001. The playTTSError event is sent only for other
     * codes, while listeners hear every code on the main thread.
     */
    public final void reportPlayError(String text, int code) {
        if (config != null && config.getEventSender() != null && code != 30001) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("action", "playTTSError");
                config.getEventSender().sendError(obj.toString());
            } catch (JSONException ignore) {
            }
        }
        UiScheduler.main().execute(
                () -> notifyListeners(text, code));
    }

    private void notifyListeners(String text, int code) {
        for (TtsListener l : listeners) {
            if (l != null) {
                l.onPlayEnd(text, code);
            }
        }
    }

    public synchronized void stopTts() {
        if (!isInitialized()) {
            reportStatus("clear", -1, "not init");
            return;
        }
        // Clearing the id map first makes cancel events from cancelTts hit the empty-map return in
        // onUtteranceEnd, so pending texts are reported by the loop below and not again by those
        // events.
        utteranceTexts.clear();
        synchronized (pendingTexts) {
            for (String t : pendingTexts) {
                reportPlayError(t, 30002);
            }
            pendingTexts.clear();
        }
        int result = nui.cancelTts("");
        if (result != 0) {
            reportStatus("cancelTts", result, getErrorMsg());
        }
        audioBuffer.clear();
    }

    public int setVoice(String voiceName) {
        File voice = VoiceFiles.voiceFile(context, voiceName);
        if (!voice.exists()) {
            reportStatus("setVoice", -1, "file not exists");
            return -1;
        }
        int ret = nui.setparamTts("extend_font_name", voice.getAbsolutePath());
        // The name is stored only after the engine accepts the file, so a rejected switch keeps
        // the saved voice unchanged.
        if (ret != 0) {
            return ret;
        }
        config.getStorage().putString("aliTtsVoice", voiceName);
        return 0;
    }

    public final void reportStatus(String action, int code, String msg) {
        if (config == null || config.getEventSender() == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", action);
            JSONObject value = new JSONObject();
            value.put("code", code);
            value.put("msg", msg);
            // value holds the inner object serialized as a string, so the sent text carries code
            // and msg inside an escaped string rather than a nested object.
            obj.put("value", value.toString());
            config.getEventSender().sendStatus(obj.toString());
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
    }
}
