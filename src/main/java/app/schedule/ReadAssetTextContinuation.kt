/*
 * Suspend block that reads a whole asset file as text in the given charset. It returns the
 * fallback string when opening or reading fails. Both invoke and create build a fresh instance
 * with the same path, charset and fallback, but with a new completion. invoke then runs
 * invokeSuspend on it at once.
 */
package app.schedule

import java.io.InputStreamReader
import java.nio.charset.Charset
import kotlin.coroutines.Continuation

internal class ReadAssetTextContinuation(
    private val path: String,
    private val charset: Charset,
    private val fallback: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<Any?, Continuation<*>?, Any?> {
    override fun invokeSuspend(result: Any?): Any {
        // The resumed result goes through CoroutineHelper.throwOnFailure before the asset is
        // touched.
        CoroutineHelper.throwOnFailure(result)
        return this.readAsset()
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ReadAssetTextContinuation(
            this.path,
            this.charset,
            this.fallback,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Continuation<*>?): Any? {
        return ReadAssetTextContinuation(
            this.path,
            this.charset,
            this.fallback,
            p2 as Continuation<Any?>
        ).invokeSuspend(Unit)
    }

    /**
     * use closes the reader, and with it the asset stream, on both success and failure.
     */
    private fun readAsset(): String {
        return try {
            InputStreamReader(
                AssetHolder.assetManager.value.open(this.path),
                this.charset
            ).use {
                it.readText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            this.fallback
        }
    }
}
