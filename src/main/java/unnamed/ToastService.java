/*
 * Shows a short text message to the user.
 */
package unnamed;

public interface ToastService {
    void showToast(String text);
}
