package app.schedule

class ShowControlPanelCoroutine(val viewModel: ScheduleViewModel) {
    suspend fun show() {
        val result = viewModel.controlPanelEvent
        val flow = viewModel.controlPanelFlow
        // Suspends until the flow emits, then posts that first value.
        val value = firstOf(flow)
        postEvent(result, value)
    }
}
