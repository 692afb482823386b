/*
 * The base continuation for suspend lambdas, which records their arity. When no completion is
 * attached, toString renders the lambda through Reflection; otherwise it falls back to the
 * continuation's own text.
 */
package app.schedule

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda public constructor(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null) {
            Reflection.renderLambdaToString(this)
        } else {
            super.toString()
        }
}
