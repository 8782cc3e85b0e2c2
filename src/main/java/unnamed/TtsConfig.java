package unnamed;

/**
 * What the caller hands TtsManager.configure: the engine settings, where the chosen voice is kept, and where
 * error and status events (JSON strings) go.
 */
public interface TtsConfig {
    TtsSettings getTtsSettings();

    Storage getStorage();

    EventSender getEventSender();

    interface Storage {
        String getString(String key, String def);

        void putString(String key, String value);
    }

    interface EventSender {
        void sendError(String json);

        void sendStatus(String json);
    }
}
