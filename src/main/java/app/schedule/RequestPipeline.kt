package app.schedule

import io.ktor.util.pipeline.Pipeline
import io.ktor.util.pipeline.PipelineInterceptor
import io.ktor.util.pipeline.PipelinePhase

/**
 * A ktor Pipeline whose phases are given as [Phase]s, in order; [isEnabled] is its development mode.
 */
open class RequestPipeline<TSubject : Any, TContext : Any> private constructor(
    private val phaseMap: Map<Phase, PipelinePhase>
) : Pipeline<TSubject, TContext>(*phaseMap.values.toTypedArray()) {
    constructor(vararg phases: Phase) : this(phases.associateWith { PipelinePhase(it.name) })

    open fun isEnabled(): Boolean = false

    override val developmentMode: Boolean
        get() = isEnabled()

    fun intercept(phase: Phase, block: PipelineInterceptor<TSubject, TContext>) =
        intercept(phaseMap.getValue(phase), block)
}
