/*
 * Registers UpdateCheck in the registry, built from the registry's OkHttp client, Gson, headphone
 * data and preferences, and keeps the registry so resolve can look up types later.
 */
package bd.update

import bd.headphone.HeadphoneData
import bx.sting.Dependencies
import bx.sting.Registry
import bx.system.Preferences
import com.google.gson.Gson
import okhttp3.OkHttpClient

object UpdateModule {

    /** The registry that init was given; the update screen resolves its parts here. */
    internal lateinit var dependencies: Dependencies

    /**
     * Needs init first, because the lateinit dependencies throws before it is set.
     */
    internal inline fun <reified T : Any> resolve(): T = dependencies.get(T::class.java)

    fun init(registry: Registry): Registry {
        dependencies = registry
        registry.register(UpdateCheck::class.java) {
            UpdateCheck(registry.get(OkHttpClient::class.java), registry.get(Gson::class.java),
                registry.get(HeadphoneData::class.java), registry.get(Preferences::class.java))
        }
        return registry
    }
}
