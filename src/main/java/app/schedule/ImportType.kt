/*
 * Enumerates three import kinds: login, network and web.
 */
package app.schedule

enum class ImportType {
    LOGIN_IMPORT, NETWORK_IMPORT, WEB_IMPORT
}
