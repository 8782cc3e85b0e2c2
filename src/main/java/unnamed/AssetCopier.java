package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TTS engine's ticket: made from the settings' app key and token with the workspace path, and kept until an
 * engine init fails with it (saveTicket("")). Without an app key the ticket is "".
 */
public class AssetCopier {

    public interface TicketCallback {
        void onTicket(String ticket);
    }

    private static SharedPreferences prefs() {
        return new PreferenceStore().get("tts_ticket");
    }

    public static void requestTicket(Context context, TtsSettings settings, TicketCallback callback) {
        String ticket = prefs().getString("ticket", "");
        if (ticket.isEmpty() && settings != null && !TextUtils.isEmpty(settings.getAppKey())) {
            try {
                ticket = new JSONObject().put("app_key", settings.getAppKey()).put("token", settings.getToken())
                        .put("workspace", AssetPaths.workspace(context).getAbsolutePath()).toString();
                saveTicket(ticket);
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
        callback.onTicket(ticket);
    }

    public static void saveTicket(String ticket) {
        prefs().edit().putString("ticket", ticket).apply();
    }
}
