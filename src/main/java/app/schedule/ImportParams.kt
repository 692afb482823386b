package app.schedule

/**
 * A printed web page: its own HTML and the HTML of its iframes and frames.
 */
class ImportParams(val htmlContent: String, val iframeContent: Array<String>, val frameContent: Array<String>)
