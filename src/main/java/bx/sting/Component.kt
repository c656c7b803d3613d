package bx.sting

/**
 * A binding that the registry starts once at its onCreate.
 */
interface Component {

    fun onCreate()

    /**
     * Empty by default, so a binding without teardown need not override it.
     */
    fun onDestroy() {}
}
