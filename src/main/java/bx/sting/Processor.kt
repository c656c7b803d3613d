package bx.sting

/**
 * Runs once for each binding that the registry starts.
 */
interface Processor {

    /**
     * Gets the registry itself, so it can look up other bindings.
     */
    fun process(registry: StingRegistry)
}
