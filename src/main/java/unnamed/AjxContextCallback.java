/*
 * Receives three notifications: a reset, a newly created IAjxContext and a string message.
 */
package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * AJX上下文回调
 */
public interface AjxContextCallback {
    void onReset();

    void onContextCreated(IAjxContext ajxContext);

    void onMessage(String message);
}
