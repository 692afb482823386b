package app.schedule

/**
 * Reads the printed page and, when the page asked to submit, stores its courses as a new
 * schedule; the outcome is posted either way.
 */
class ImportCoursesCoroutine(
    private val viewModel: WebCourseProviderViewModel,
    private val importParams: ImportParams,
    private val submit: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = viewModel.readCourses(importParams)
        if (submit) viewModel.saveSchedule(result)
        viewModel.resultLiveData.postValue(Status.Success(ImportContent.Request(importParams, result.content, submit)))
    }
}
