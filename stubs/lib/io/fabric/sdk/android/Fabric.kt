// Stand-in for Fabric (io.fabric.sdk.android:fabric, a retired SDK that no registry serves): `with`
// keeps the kits it is given; nothing is sent anywhere.
package io.fabric.sdk.android

import android.content.Context

abstract class Kit

object Fabric {
    val kits = mutableListOf<Kit>()

    @JvmStatic
    fun with(context: Context, vararg kits: Kit): Fabric {
        this.kits += kits
        return this
    }
}
