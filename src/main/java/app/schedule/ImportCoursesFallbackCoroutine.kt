package app.schedule

class ImportCoursesFallbackCoroutine(private val viewModel: WebCourseImportTask) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        viewModel.resultLiveData.postValue(Status.Failure(error))
    }
}
