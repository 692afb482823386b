/*
 * Exposes a nullable provider for implementing types to supply.
 */
package app.schedule

interface ProviderHolder {
    val provider: Provider?
}
