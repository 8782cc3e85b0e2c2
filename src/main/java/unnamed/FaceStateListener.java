/*
 * Callback contract with two no-argument hooks, one for a start event and one for a finish event.
 */
package unnamed;

public interface FaceStateListener {

    void onStarted();

    void onFinished();
}
