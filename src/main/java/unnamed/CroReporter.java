/*
 * Sends CRO reports as a JSON request message through RequestDispatcher. init must run first to
 * fetch the endpoint from MultiCloudService. The message carries the URL, a POST method and a
 * body; it adds a Host header when one is set and a file upload when an audio file is given. The
 * dispatcher's immediate result goes to ResultHolder, and the callback later gets the final status
 * and body.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

import kotlin.Unit;

/**
 * Sends CRO reports to the endpoint that MultiCloudService names under KEY.
 */
public class CroReporter {
    public static final String KEY = "CRO_RECORD_DISABLE";

    /**
     * volatile makes the endpoint set by init on one thread visible to reports made on another.
     */
    private static volatile CloudEndpoint endpoint;

    public static void init() {
        endpoint = ServiceLocator2.getService(MultiCloudService.class).getConfig(KEY);
    }

    /**
     * Reports a recording that the engine could not check; audioFile, when given, goes along as a file. The
     * callback gets the HTTP status and the response body.
     */
    public static void reportRecordDisabled(File audioFile, String orderId, String userId, String transId,
                                            int audioType, int audioDuration, boolean croEnabled, String scenario,
                                            int triggerSource, int errorCode, int recordSource, String extra,
                                            int channel, SendResultCallback callback) {
        try {
            JSONObject body = new JSONObject()
                    .put("orderId", orderId).put("userId", userId).put("transId", transId)
                    .put("audioType", audioType).put("audioDuration", audioDuration).put("croEnabled", croEnabled)
                    .put("scenario", scenario).put("triggerSource", triggerSource).put("errorCode", errorCode)
                    .put("recordSource", recordSource).put("extra", extra).put("channel", channel);
            // The URL is domain and path joined with nothing added between them. Before init the
            // endpoint is null, so the catch below logs the error and the callback is never
            // called.
            JSONObject message = new JSONObject()
                    .put("url", endpoint.getDomain() + endpoint.getPath()).put("method", "post").put("body", body);
            // A null or empty host sends no headers object at all.
            if (!TextUtils.isEmpty(endpoint.getHost())) {
                message.put("headers", new JSONObject().put("Host", endpoint.getHost()));
            }
            if (audioFile != null) {
                message.put("data", new JSONObject().put("uploadFiles",
                        new JSONObject().put("file", "file://" + audioFile.getAbsolutePath())));
            }
            // The returned result is the outcome at dispatch time. ResultHolder keeps it as the
            // latest outcome and logs it when its code is negative.
            ResultHolder.submit(ServiceLocator2.getService(RequestDispatcher.class).dispatch(message.toString(), result -> {
                if (callback != null) {
                    callback.onSendResult(result.getCode(), result.getData());
                }
                // The Kotlin function type the dispatcher takes must return Unit.
                return Unit.INSTANCE;
            }));
        } catch (Exception e) {
            // Any failure while building or dispatching is logged, and the callback is not called.
            ErrorLogger.log(e);
        }
    }
}
