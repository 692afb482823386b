/*
 * Builds a new throwable from a given one through a stored reflective constructor, with kind
 * choosing which arguments it gets.
 */
package app.schedule

import java.lang.reflect.Constructor

class ThrowableReconstructor(val kind: Int, val constructor: Constructor<*>): (Throwable) -> Throwable? {
	override fun invoke(e: Throwable): Throwable? {
		// Kind 0 passes the message and e, and kind 1 passes e alone; kinds 2 and 3 pass the
		// message or nothing, then set e as the cause; any other kind throws.
		val result = when (kind) {
			0 -> runCatching { constructor.newInstance(e.message, e) as Throwable }
			1 -> runCatching { constructor.newInstance(e) as Throwable }
			2 -> runCatching {
				constructor.newInstance(e.message).also {
					(it as Throwable).initCause(e)
				}
			}
			3 -> runCatching {
				constructor.newInstance().also {
					(it as Throwable).initCause(e)
				}
			}
			else -> throw NullPointerException()
		}
		return result.getOrNull() as Throwable?
	}
}
