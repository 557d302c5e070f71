/*
 * A placeholder event type; the private constructor means no instance can be created outside this
 * class.
 */
package com.velnevio.mydefaultpname.g0;

/**
 * An event nobody posts. EventBus refuses to register a class without any @Subscribe method, so
 * fragment bases subscribe to this one.
 */
public final class BusEvent {

    private BusEvent() {
    }
}
