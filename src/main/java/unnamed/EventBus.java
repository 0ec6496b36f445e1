/*
 * Keeps a static map from event name to a list of Runnables. Publishing runs the list for the
 * event's name in subscription order, on the caller's thread. Subscribe and unsubscribe lock the
 * class. Publish copies the list under the same lock and runs the copy outside it, so subscribing
 * or unsubscribing during delivery does not change that run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the subscribers of an event's name, on the publisher's thread.
 */
public class EventBus {
    private static final Map subscribers = new HashMap();

    public static synchronized void subscribe(final String eventName, final Runnable subscriber) {
        List list = (List) subscribers.get(eventName);
        if (list == null) {
            list = new ArrayList();
            subscribers.put(eventName, list);
        }
        // Adding the same subscriber twice makes it run twice per publish; each unsubscribe
        // removes one copy.
        list.add(subscriber);
    }

    public static synchronized void unsubscribe(final String eventName, final Runnable subscriber) {
        List list = (List) subscribers.get(eventName);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public static void publish(final BusEvent event) {
        List list;
        synchronized (EventBus.class) {
            list = (List) subscribers.get(event.getName());
            list = list == null ? new ArrayList() : new ArrayList(list);
        }
        // An exception from a subscriber propagates to the publisher and skips the subscribers
        // after it.
        for (int i = 0; i < list.size(); i++) {
            ((Runnable) list.get(i)).run();
        }
    }
}
