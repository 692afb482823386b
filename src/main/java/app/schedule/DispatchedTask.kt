package app.schedule

/**
 * A task that an event loop queues and later runs to resume a continuation of T.
 */
abstract class DispatchedTask<in T> : Runnable
