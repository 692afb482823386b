/*
 * Interface for pushing values of type T and requesting millisecond delays.
 */
package app.schedule

interface Emitter<T> {
    fun emit(value: T)

    fun delay(timeoutMillis: Long)
}
