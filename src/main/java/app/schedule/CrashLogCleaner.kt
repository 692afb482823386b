package app.schedule

class CrashLogCleaner(val keepCount: Int) {
    fun clean() {
        val files = getLogDir().listFiles(CrashLogFilter)
        // With keepCount 3: six files pass (5 > 4), five do not (4 > 4).
        if (files != null && files.size - 1 > keepCount + 1) {
            // Oldest first, so the newest keepCount files are the ones kept.
            files.sortedWith(ModifiedTimeComparator)
                .take(files.size - keepCount).forEach {
                    it.delete()
                }
        }
    }
}
