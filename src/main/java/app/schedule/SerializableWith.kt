/*
 * Marks a class with a serializer class, read at runtime; defaults to KSerializer itself.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
public annotation class SerializableWith(val with: KClass<out KSerializer<*>> = KSerializer::class)
