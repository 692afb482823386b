/*
 * Marks the read-online import attention setting as true in app settings.
 */
package app.schedule

class ReadOnlineAttentionCheck {
    suspend fun check() {
        AppSettings.setReadOnlineImportAttention(true)
    }
}
