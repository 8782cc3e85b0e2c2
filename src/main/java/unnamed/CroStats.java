package unnamed;

/**
 * Reports CRO events to StatsReporter; an order's outcome (success, failure or cached) is reported once, until
 * CroManager clears orderReported for the next order.
 */
public class CroStats {
    private static final CroStats INSTANCE = new CroStats();

    public volatile boolean orderReported;

    public static CroStats getInstance() {
        return INSTANCE;
    }

    public void reportInitSkipped(int code) {
        track("cro_init_skipped", null, code);
    }

    public void onActivateSuccess(String orderId) {
        reportOrder("cro_activate_success", orderId, 0);
    }

    public void reportFailure(String orderId, int code) {
        reportOrder("cro_failure", orderId, code);
    }

    public void reportCachedOrder(String orderId) {
        reportOrder("cro_order_cached", orderId, 0);
    }

    private synchronized void reportOrder(String event, String orderId, int code) {
        if (!orderReported) {
            orderReported = true;
            track(event, orderId, code);
        }
    }

    private void track(String event, String orderId, int code) {
        ServiceLocator2.get(StatsReporter.class).track("cro", event, orderId == null ? "" : orderId,
                String.valueOf(code));
    }
}
