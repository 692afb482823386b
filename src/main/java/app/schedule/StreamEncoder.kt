package app.schedule

/**
 * An encoder writing into [output]; with [writeAsString] numbers are written as strings.
 */
abstract class StreamEncoder(val output: Output, val writeAsString: Boolean) : BaseEncoder() {
    class Output(val builder: StringBuilder)
}
