/*
 * Handler for a request and response pair; EmptyCallback only completes the response.
 */
package unnamed;

public interface Callback {
    void handle(CallbackRequest request, CallbackResponse response);

    class EmptyCallback implements Callback {
        @Override
        public void handle(CallbackRequest request, CallbackResponse response) {
            response.complete();
        }
    }
}
