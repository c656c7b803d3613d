/*
 * Adds a proxies map to the registry; its keys are seeded before the parent's, its entries are
 * listed before the parent's implementations, and get refuses a type whose proxy value is
 * non-null.
 */
package bx.sting

class DynamicRegistry(
        parent: Dependencies? = null,
        name: String
) : StingRegistry(parent, name) {

    private val proxies = mutableMapOf<Class<out Any>, Any?>()

    override fun lazySeeds(): Sequence<Class<out Any>> {
        // Proxy keys come first, so onCreate calls get on them before the parent's seeds.
        return proxies.asSequence().map { it.key }.plus(super.lazySeeds())
    }

    override fun implementations(): Sequence<Any> {
        return proxies.asSequence().map { entry ->
            try {
                // a registered proxy can never be resolved to an implementation
                entry.value?.let { throw ClassCastException() }
                throw NullPointerException()
            } catch (error: ComponentNotFound) {
                // Prefixes the proxy's type, so the message reads as a chain from this type
                // inward.
                throw ComponentNotFound(entry.key, error)
            }
        }.plus(super.implementations())
    }

    override fun <T : Any> get(type: Class<T>): T {
        proxies[type]?.let { throw ClassCastException() }
        return super.get(type)
    }
}
