package app.schedule

suspend fun kf0<Any, Any>.HttpCallValidatorCoroutine(subject: Any, validator: b90) {
    try {
        q(subject)
    } catch (cause: Throwable) {
        // The validator and the caller both get the unwrapped cause, never the original throwable.
        val unwrappedCause = cause.u3()
        validator.a(unwrappedCause)
        throw unwrappedCause
    }
}
