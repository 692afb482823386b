package app.schedule

/**
 * Gets the cause of a failed call before it is rethrown.
 */
interface ErrorHandler {
    suspend fun handle(cause: Throwable)
}
