/*
 * When resumed, passes the result to CoroutineHelper.throwOnFailure, then posts null to the view
 * model's captcha through CoroutineHelper.postValue and finishes with Unit.
 */
package app.schedule

import tool.xfy9326.schedule.ui.vm.NetworkCourseProviderViewModel
import kotlin.coroutines.Continuation

@DebugMetadata(
    c = "tool.sample.schedule.ui.vm.NetworkCourseProviderViewModel\$refreshCaptcha\$2",
    f = "NetworkCourseProviderViewModel.kt",
    l = [],
    m = "invokeSuspend"
)
internal class RefreshCaptchaContinuation(
    private val viewModel: NetworkCourseProviderViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Any?) -> Any? {
    override fun invokeSuspend(result: Any?): Any? {
        CoroutineHelper.throwOnFailure(result)
        CoroutineHelper.postValue(viewModel.captcha, null)
        return Unit
    }

    // Runs the body directly with a unit result
    override fun invoke(completion: Any?): Any? {
        // No new instance is made; this same object runs its body with Unit as input.
        return invokeSuspend(Unit)
    }
}
