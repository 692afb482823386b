package app.schedule

import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.ui.vm.ScheduleViewModel

class ShowControlPanelCoroutine(val viewModel: ScheduleViewModel) {
    suspend fun show() {
        val result = viewModel.controlPanelEvent
        val flow = viewModel.controlPanelFlow
        // Suspends until the flow emits, then posts that first value.
        val value = flow.first()
        result.postEvent(value)
    }
}
