/*
 * Posts the error of a failed import as a Failure status to the view model's result LiveData.
 */
package app.schedule

class ImportCoursesFallbackCoroutine(private val viewModel: WebCourseProviderViewModel) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        viewModel.resultLiveData.postValue(Status.Failure(error))
    }
}
