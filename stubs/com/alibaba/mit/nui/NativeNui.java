// Stand-in for the NUI TTS engine (native SDK, not served by any registry): checks the ticket, keeps parameters,
// and "synthesises" each text on its own thread as START, one 16-bit mono PCM tone chunk per character, then END;
// cancelTts turns every running or queued task into CANCEL.
package com.alibaba.mit.nui;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import static com.alibaba.mit.nui.INativeTtsCallback.TtsEvent.*;

/**
 * Fakes synthesis on one daemon worker thread: startTts queues a task that reports START, one PCM
 * chunk per character of the text and then END, passing the task id as the info argument.
 * cancelTts ignores its argument and bumps a shared generation counter, so every task started
 * before that call reports CANCEL at its next step instead.
 */
public class NativeNui {
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private final AtomicInteger generation = new AtomicInteger();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nui-tts");
        t.setDaemon(true);
        return t;
    });
    private INativeTtsCallback callback;

    public NativeNui(Constants.ModeType mode) {
    }

    public int tts_initialize(INativeTtsCallback cb, String ticket, Constants.LogLevel level, boolean saveLog) {
        try {
            JSONObject t = new JSONObject(ticket);
            if (t.optString("app_key").isEmpty() || t.optString("token").isEmpty()) {
                return fail(140001, "app_key or token is empty");
            }
            if (!new File(t.optString("workspace")).isDirectory()) {
                return fail(140002, "workspace not found");
            }
        } catch (Exception e) {
            return fail(140003, "invalid ticket");
        }
        callback = cb;
        return 0;
    }

    public int setparamTts(String key, String value) {
        if ("extend_font_name".equals(key) && !new File(value).isFile()) {
            return fail(140004, "font not found: " + value);
        }
        params.put(key, value);
        return 0;
    }

    public String getparamTts(String key) {
        return params.get(key);
    }

    public int startTts(String priority, String taskId, String text) {
        if (callback == null) {
            return fail(140005, "not initialized");
        }
        if (text == null || text.isEmpty()) {
            return fail(140006, "text is empty");
        }
        int gen = generation.get();
        INativeTtsCallback cb = callback;
        worker.execute(() -> {
            for (int c = -1; c < text.length(); c++) {
                if (gen != generation.get()) {
                    cb.onTtsEventCallback(TTS_EVENT_CANCEL, taskId, 0);
                    return;
                }
                if (c < 0) {
                    cb.onTtsEventCallback(TTS_EVENT_START, taskId, 0);
                    continue;
                }
                byte[] pcm = new byte[960];
                for (int i = 0; i < pcm.length / 2; i++) {
                    short s = (short) (8000 * Math.sin(i * (200 + text.charAt(c) % 400) * 2 * Math.PI / 24000));
                    pcm[2 * i] = (byte) s;
                    pcm[2 * i + 1] = (byte) (s >> 8);
                }
                cb.onTtsDataCallback(taskId, taskId.length(), pcm);
            }
            cb.onTtsEventCallback(TTS_EVENT_END, taskId, 0);
        });
        return 0;
    }

    public int cancelTts(String taskId) {
        generation.incrementAndGet();
        return 0;
    }

    private int fail(int code, String msg) {
        params.put("error_msg", msg);
        return code;
    }
}
