package bx.sting

interface Registry : Dependencies {

    /**
     * Binds [type] to [lazy], which runs once, on the first lookup or at [onCreate].
     */
    fun <T : Any> register(type: Class<T>, lazy: () -> T)

    /**
     * Nullable, unlike [get].
     */
    fun find(type: Class<out Any>): Any?

    /**
     * Builds every binding, then starts each [Component] once.
     */
    fun onCreate()
}
