/*
 * Names six triggers, from an explicit call to an eager-flushing event.
 */
package app.analytics3

enum class FlushTrigger {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT
}
