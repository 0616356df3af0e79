// Stand-in for AndroidEventBus (org.simple.eventbus): tagged event posting.
package org.simple.eventbus;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** No class in the app registers a receiver on this bus, so a post reaches no one. */
    public void post(Object event, String tag) {
    }
}
