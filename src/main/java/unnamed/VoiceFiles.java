package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Voice files in the TTS workspace, one per voice name; "aijia" is the default voice.
 */
public class VoiceFiles {

    public static File defaultVoiceFile(Context context) {
        return voiceFile(context, "aijia");
    }

    public static File voiceFile(Context context, String name) {
        return new File(AssetPaths.workspace(context), name);
    }
}
