// Stand-in for the analytics server's client, which is not served by any registry: each event goes to the log.
package unnamed;

import android.util.Log;

public class LogStatsReporter implements StatsReporter {

    @Override
    public void track(String page, String event, String value, String extra) {
        Log.i("Stats", page + "/" + event + " value=" + value + " extra=" + extra);
    }
}
