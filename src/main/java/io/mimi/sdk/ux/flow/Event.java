/*
 * Returns the wrapped content on the first getContentIfNotHandled call and null on every later
 * call.
 */
package io.mimi.sdk.ux.flow;

/**
 * Wraps content that can be consumed only once.
 */
public final class Event {
    private boolean hasBeenHandled;
    private final Object content;

    public Event(Object content) {
        this.content = content;
    }

    public final Object getContentIfNotHandled() {
        Object result;
        if (hasBeenHandled) {
            result = null;
        } else {
            // The flag is set even when content is null, so later calls still return null.
            hasBeenHandled = true;
            result = content;
        }

        return result;
    }
}
