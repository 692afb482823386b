package app.schedule

suspend fun ScheduleViewModel.NotifyShowWeekChangedCoroutine(showWeek: Int) {
    showWeekChanged.postEvent(
        ni0(showWeek, ShowWeekInfo.create(showWeek, ((course.I0() as ni0<*, *>).f as Number).toInt()))
    )
}
