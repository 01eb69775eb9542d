// Stand-in for com.appboy.events.IEventSubscriber of the old Appboy SDK, which no registry serves: the same
// interface stands in Braze 30.4.0 as com.braze.events.IEventSubscriber, so this one only carries the old name.
package com.appboy.events;

public interface IEventSubscriber<T> extends com.braze.events.IEventSubscriber<T> {
}
