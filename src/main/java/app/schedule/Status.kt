package app.schedule

/**
 * The outcome of a background task: its content, or the error that stopped it.
 */
sealed class Status<out T> {
    class Success<T>(val content: T) : Status<T>()

    class Failure(val error: Throwable) : Status<Nothing>()
}
