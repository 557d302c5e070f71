/*
 * Supplies the default EventBus as a Dagger factory. AppComponentImpl wraps the single INSTANCE in
 * DoubleCheck, and get() throws NullPointerException if EventBus.getDefault() returns null.
 */
package com.velnevio.mydefaultpname.injection;

import org.greenrobot.eventbus.EventBus;

public final class EventBusProvider implements dagger.internal.Factory<EventBus> {
    private static final EventBusProvider INSTANCE = new EventBusProvider();

    public static EventBusProvider instance() {
        return INSTANCE;
    }

    @Override
    public EventBus get() {
        EventBus eventBus = EventBus.getDefault();
        dagger.internal.Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable @Provides method");
        return eventBus;
    }

}
