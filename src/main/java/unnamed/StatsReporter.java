/*
 * Records a stats event with page, event, value and extra fields.
 */
package unnamed;

public interface StatsReporter {
    void track(String page, String event, String value, String extra);
}
