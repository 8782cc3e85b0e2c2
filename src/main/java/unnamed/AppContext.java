/*
 * Pairs a Context with a Config whose one setting is whether logging is on. Both are fixed at
 * construction; this is what AppService.onAppCreate receives.
 */
package unnamed;

import android.content.Context;

public class AppContext {

    public static class Config {
        private final boolean logEnabled;

        public Config(boolean logEnabled) {
            this.logEnabled = logEnabled;
        }

        public boolean isLogEnabled() {
            return logEnabled;
        }
    }

    private final Context context;
    private final Config config;

    public AppContext(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }
}
