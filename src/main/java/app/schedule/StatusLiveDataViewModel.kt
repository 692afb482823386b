package app.schedule

class StatusLiveDataViewModel : ResettableBase() {
    /**
     * The single status channel, carrying string payloads.
     */
    val liveData = wi<Status<String>>()
}
