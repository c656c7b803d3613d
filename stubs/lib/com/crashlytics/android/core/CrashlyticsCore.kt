// Stand-in for Fabric's CrashlyticsCore (retired, served by no registry): a kit that holds nothing.
package com.crashlytics.android.core

import io.fabric.sdk.android.Kit

class CrashlyticsCore private constructor() : Kit() {
    class Builder {
        fun build() = CrashlyticsCore()
    }
}
