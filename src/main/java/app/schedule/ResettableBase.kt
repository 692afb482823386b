package app.schedule

abstract class ResettableBase : BaseObject() {

    /**
     * The default does nothing, so subclasses override it only when they hold state to reset.
     */
    open fun reset() {}
}
