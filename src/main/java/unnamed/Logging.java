/*
 * Holds a process-wide debug switch, volatile so that writes are seen on all threads.
 */
package unnamed;

public class Logging {

    public static class Config {
        public static volatile boolean debugEnabled;
    }
}
