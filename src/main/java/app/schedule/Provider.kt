package app.schedule

/**
 * The type a ProviderHolder hands out.
 */
interface Provider
