/*
 * Abstract base that takes one Serializable value; the constructor argument is not stored.
 */
package app.schedule

import java.io.Serializable

internal abstract class SerializableHolder<P : Serializable>(serializable: P)
