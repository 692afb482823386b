package app.schedule

/**
 * Asks where to save the chosen schedule's calendar file, through the launcher its activity registered.
 */
class ExportIcsSelectAction(private val dialogAction: ExportIcsDialogAction) : (Schedule.ScheduleKey) -> Unit {
    override fun invoke(schedule: Schedule.ScheduleKey) {
        dialogAction.activity.exportIcsLauncher.launch(schedule)
    }
}
