/*
 * A suspend callback that turns a DataIOException into a value of type T.
 */
package app.schedule

interface Suspendable<T> {
    suspend fun receive(throwable: DataIOException): T
}
