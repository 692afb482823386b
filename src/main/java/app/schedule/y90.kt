package app.schedule

/**
 * The message embeds the response and its cached text in quotes, for diagnosis.
 */
open class y90(
    response: cb0,
    cachedResponseText: String
) : IllegalStateException("Bad response: $response. Text: \"$cachedResponseText\"")
