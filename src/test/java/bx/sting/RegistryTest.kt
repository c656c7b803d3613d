/*
 * Checks DynamicRegistry. A binding is a factory that runs on the first get, only once, and its
 * instance is shared, even when two threads ask at once. A type can be registered only once,
 * whether or not it was built. A missing type fails with ComponentNotFound naming the type and
 * whoever needed it. onCreate builds every binding and starts each Component once.
 */
package bx.sting

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class RegistryTest {

    class Engine
    class Car(val engine: Engine)
    class Missing

    class Starter : Component {
        /**
         * Counts onCreate calls, to show the registry starts a component only once.
         */
        var starts = 0

        override fun onCreate() {
            starts++
        }
    }

    @Test
    fun lazyBindingIsBuiltOnceAndShared() {
        val registry = DynamicRegistry(name = "test")
        var builds = 0
        registry.register(Engine::class.java) { builds++; Engine() }
        // The Car factory resolves Engine from the same registry at build time.
        registry.register(Car::class.java) { Car(registry.get()) }

        // Registering alone builds nothing.
        assertEquals(0, builds)
        val car = registry.get<Car>()
        // The index operator returns the same instance that Car was built with.
        assertSame(car.engine, registry[Engine::class.java])
        assertSame(car, registry.get<Car>())
        assertEquals(1, builds)
    }

    @Test
    fun aSecondThreadAskingDuringTheBuildWaitsForTheSameInstance() {
        val registry = DynamicRegistry(name = "test")
        val building = CountDownLatch(1)
        var builds = 0
        // The latch tells the test the build has begun, and the 200 ms sleep keeps that build in
        // progress while the main thread asks.
        registry.register(Engine::class.java) { builds++; building.countDown(); Thread.sleep(200); Engine() }

        val first = Executors.newSingleThreadExecutor().submit<Engine> { registry.get() }
        building.await()
        // Asked while the other thread is still inside the factory.
        val second = registry.get<Engine>()
        assertSame(first.get(), second)
        // One build means the second get waited for the first instead of starting its own.
        assertEquals(1, builds)
    }

    @Test
    fun secondRegistrationIsRefusedBeforeAndAfterBuilding() {
        val registry = DynamicRegistry(name = "test")
        registry.register(Engine::class.java) { Engine() }
        // A duplicate is refused with IllegalStateException even before the first binding is
        // built.
        assertRefused { registry.register(Engine::class.java) { Engine() } }

        registry.get<Engine>()
        assertRefused { registry.register(Engine::class.java) { Engine() } }
    }

    @Test
    fun componentNotFoundNamesTheMissingTypeAndWhoNeededIt() {
        val registry = DynamicRegistry(name = "test")
        // The factory asks for Missing, which is never registered.
        registry.register(Car::class.java) { Car(Engine()).also { registry.get<Missing>() } }

        try {
            registry.get<Missing>()
            fail()
        } catch (error: ComponentNotFound) {
            assertTrue(error.message!!.contains(Missing::class.java.name))
        }
        try {
            // The failure inside Car's build is reported with both types named.
            registry.get<Car>()
            fail()
        } catch (error: ComponentNotFound) {
            assertTrue(error.message!!.contains(Car::class.java.name))
            assertTrue(error.message!!.contains(Missing::class.java.name))
        }
    }

    @Test
    fun onCreateBuildsEveryBindingAndStartsEachComponentOnce() {
        val registry = DynamicRegistry(name = "test")
        var built = false
        registry.register(Starter::class.java) { built = true; Starter() }

        registry.onCreate()
        // A second onCreate must neither rebuild nor restart anything.
        registry.onCreate()

        assertTrue(built)
        assertEquals(1, registry.get<Starter>().starts)
    }

    /**
     * Only IllegalStateException counts as a refusal; any other exception escapes and fails the
     * test.
     */
    private fun assertRefused(block: () -> Unit) {
        try {
            block()
            fail("a second registration was accepted")
        } catch (expected: IllegalStateException) {
        }
    }
}
