/*
 * Robolectric tests for TtsManager. configure supplies settings, a map-backed store and a status
 * sink. initialize and the end listener report on the main looper. speak queues texts whose audio
 * reaches ShadowAudioTrack, and each text ends exactly once with a code. Every instance starts
 * with its own manager, store and logs.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final TtsManager tts = new TtsManager();
    /**
     * Backs the manager's Storage, so tests can seed a saved voice or check what setVoice stored.
     */
    final Map<String, String> store = new HashMap<>();
    final List<String> status = new CopyOnWriteArrayList<>();
    final List<String> ends = new ArrayList<>();

    {
        // Every end record says whether it ran on the main thread; all expected entries end in
        // true.
        tts.addListener((text, code) -> ends.add(text + ":" + code + ":" + onMain()));
    }

    static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Unlike a plain poll, this idles the main looper each round, since results are delivered
     * there.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    void configure(String key, String token) {
        tts.configure(ctx, new TtsConfig() {
            public TtsSettings getTtsSettings() {
                return new TtsSettings(key, token, "0.8");
            }

            public Storage getStorage() {
                return new Storage() {
                    public String getString(String k, String def) {
                        return store.getOrDefault(k, def);
                    }

                    public void putString(String k, String v) {
                        store.put(k, v);
                    }
                };
            }

            public EventSender getEventSender() {
                return new EventSender() {
                    public void sendError(String json) {
                    }

                    public void sendStatus(String json) {
                        status.add(json);
                    }
                };
            }
        });
    }

    /**
     * Configures, initializes and waits for the first initialize result, which it returns.
     */
    List<String> init(String key, String token) throws Exception {
        configure(key, token);
        List<String> got = new ArrayList<>();
        tts.initialize((ok, code, msg) -> got.add(ok + "," + code + "," + onMain()));
        await(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void initWithoutConfigure() {
        List<String> got = new ArrayList<>();
        // Without configure, initialize fails at once with -1, so no waiting is needed.
        tts.initialize((ok, code, msg) -> got.add(ok + "," + code + "," + msg));
        assertEquals(List.of("false,-1,not set config"), got);
    }

    @Test
    public void initSetsEngineAndVoice() throws Exception {
        // The saved voice is applied during init, so extend_font_name points at that voice's file.
        store.put("aliTtsVoice", "aiqi");
        List<String> heard = new ArrayList<>();
        tts.setListener((ok, code, msg) -> heard.add(ok + "," + code + "," + onMain()));
        assertEquals(List.of("true,0,true"), init("key", "token"));
        assertEquals(List.of("true,0,true"), heard);
        assertTrue(tts.isInitialized());
        assertEquals(VoiceFiles.voiceFile(ctx, "aiqi").getAbsolutePath(), tts.nui.getparamTts("extend_font_name"));
        assertEquals("1.0", tts.nui.getparamTts("speed_level"));
        assertEquals("0.8", tts.nui.getparamTts("volume"));
        List<String> again = new ArrayList<>();
        // Once initialized, a further initialize answers true,0 again.
        tts.initialize((ok, code, msg) -> again.add(ok + "," + code));
        assertEquals(List.of("true,0"), again);
    }

    @Test
    public void initFailsOnEmptyTicketOrEngineError() throws Exception {
        // An empty key fails with -1; a fresh test instance, and so a fresh manager, shows an
        // empty token failing with the engine's code.
        assertEquals(List.of("false,-1,true"), init("", "token"));
        assertFalse(tts.isInitialized());
        assertEquals("false,140001,true", new TtsManagerTest().init("key", "").get(0));
    }

    @Test
    public void speakPlaysEachTextToItsEnd() throws Exception {
        init("key", "token");
        int[] pcm = {0};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcm[0] += data.length);
        synchronized (tts.audioBuffer) { // both texts are pending when the first one ends
            tts.speak("ab");
            tts.speak("cde");
        }
        await(() -> ends.size() == 2);
        assertEquals(List.of("ab:30001:true", "cde:30001:true"), ends);
        assertTrue(tts.pendingTexts.isEmpty());
        // The audio adds up to 960 bytes per character: 2 + 3 = 5 characters.
        assertEquals(5 * 960, pcm[0]);
        assertFalse(status.toString().contains("text is null"));
        // An empty text still ends, with code 30002 and an empty label.
        tts.speak("");
        await(() -> ends.size() == 3);
        assertEquals(":30002:true", ends.get(2));
        assertTrue(status.toString().contains("startTts"));
    }

    @Test
    public void stopEndsPendingTextsOnce() throws Exception {
        configure("key", "token");
        // Before init, stopTts only reports a "not init" status.
        tts.stopTts();
        assertTrue(status.toString().contains("not init"));
        init("key", "token");
        int[] pcm = {0};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcm[0] += data.length);
        synchronized (tts.audioBuffer) { // neither text ends before the stop
            tts.speak("ab");
            tts.speak("cd");
            tts.stopTts();
        }
        tts.speak("e");
        await(() -> ends.size() == 3);
        // Both stopped texts end once with 30002, and only the 960 bytes of "e" reach the audio
        // track.
        assertEquals(List.of("ab:30002:true", "cd:30002:true", "e:30001:true"), ends);
        assertEquals(960, pcm[0]);
    }

    @Test
    public void setVoiceStoresOnlyExistingFiles() throws Exception {
        init("key", "token");
        // A missing voice file returns -1 and stores nothing.
        assertEquals(-1, tts.setVoice("missing"));
        assertNull(store.get("aliTtsVoice"));
        assertEquals(0, tts.setVoice("aiqi"));
        assertEquals("aiqi", store.get("aliTtsVoice"));
        assertEquals(VoiceFiles.voiceFile(ctx, "aiqi").getAbsolutePath(), tts.nui.getparamTts("extend_font_name"));
    }

    @Test
    public void speakDuringCallAnswersAtOnce() throws Exception {
        configure("key", "token");
        // With a call in progress, speak ends the text at once with 30002 and queues nothing.
        shadowOf(ctx.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        tts.speak("hi");
        await(() -> !ends.isEmpty());
        assertEquals(List.of("hi:30002:true"), ends);
        assertTrue(tts.pendingTexts.isEmpty());
    }
}
