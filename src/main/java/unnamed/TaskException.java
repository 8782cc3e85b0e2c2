/*
 * Checked exception that carries only a message and no cause.
 */
package unnamed;

public class TaskException extends Exception {
    public TaskException(String message) {
        super(message);
    }
}
