/*
 * Told when recording for an order starts and stops.
 */
package unnamed;

public interface RecordCallback {
    void onRecordStart(String orderId);

    void onRecordStop(String orderId);
}
