/*
 * Interface for a suspending step that maps a value to one of the same type.
 */
package app.schedule

interface SuspendTransformer<R> {
    suspend fun transform(obj: R): R
}
