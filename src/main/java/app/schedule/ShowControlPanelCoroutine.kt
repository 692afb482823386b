package app.schedule

import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.ui.vm.ScheduleViewModel

class ShowControlPanelCoroutine(val viewModel: ScheduleViewModel) {
    suspend fun show() {
        // Suspends until the flow emits, then posts that first value.
        viewModel.controlPanelEvent.postEvent(viewModel.controlPanelFlow.first())
    }
}
