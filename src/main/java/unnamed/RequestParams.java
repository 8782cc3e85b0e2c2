/*
 * Plain holder of request fields filled in by callers; currency defaults to "AED", limit defaults
 * to -1, and every other field takes its Java default.
 */
package unnamed;

public class RequestParams {
    public String name;
    public String description;
    public int code;

    public String url;
    public String token;

    public String orderId;
    public String sign;
    public String appId;
    public String currency = "AED";
    public String channel;
    public String version;

    public int status;

    public String title;
    public long timestamp;

    public boolean enabled;
    public int index;
    public int count;
    public int type;
    public int limit = -1;
}
