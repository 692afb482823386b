package app.schedule

class CrashLogCleaner(val keepCount: Int) {
    fun clean() {
        val files = getLogDir().listFiles(CrashLogFilter)
        // With keepCount 3: four or more files are cleaned down to three.
        if (files != null && files.size > keepCount) {
            // Oldest first, so the newest keepCount files are the ones kept.
            files.sortedWith(ModifiedTimeComparator)
                .take(files.size - keepCount).forEach {
                    it.delete()
                }
        }
    }
}
