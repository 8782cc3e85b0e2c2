/*
 * Reports whether an init succeeded, with a code and a message.
 */
package unnamed;

public interface InitCallback {
    void onInit(boolean success, int code, String msg);
}
