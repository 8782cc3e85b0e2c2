/*
 * Holds the fields of a recording record; parse fills them from a JSON object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A recording as the host describes it in JSON.
 */
public class CroRecordInfo {
    public String orderId;
    public long userId;
    public String taskId;
    public int sampleRate;
    public int audioType;
    public int durationSec;
    public String scenario;
    public int retryCount;
    public int source;
    public String extra;

    /** null when json is not a JSON object. */
    public static CroRecordInfo parse(String json) {
        try {
            // Any exception while parsing, including a malformed string, makes parse return null.
            JSONObject o = new JSONObject(json);
            CroRecordInfo info = new CroRecordInfo();
            // Missing keys give "" for strings and 0 for numbers, so a parsed record never has
            // null fields.
            info.orderId = o.optString("orderId");
            info.userId = o.optLong("userId");
            info.taskId = o.optString("taskId");
            info.sampleRate = o.optInt("sampleRate");
            info.audioType = o.optInt("audioType");
            info.durationSec = o.optInt("durationSec");
            info.scenario = o.optString("scenario");
            info.retryCount = o.optInt("retryCount");
            info.source = o.optInt("source");
            info.extra = o.optString("extra");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Prints only orderId, taskId and scenario.
        return "CroRecordInfo{orderId=" + orderId + ", taskId=" + taskId + ", scenario=" + scenario + "}";
    }
}
