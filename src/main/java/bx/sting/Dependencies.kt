package bx.sting

interface Dependencies {

    /**
     * The instance bound to [type]; throws [ComponentNotFound] when nothing provides it.
     */
    operator fun <T : Any> get(type: Class<T>): T
}

/**
 * Uses the reified type: get<Foo>() is the same as get(Foo::class.java).
 */
inline fun <reified T : Any> Dependencies.get(): T = get(T::class.java)
