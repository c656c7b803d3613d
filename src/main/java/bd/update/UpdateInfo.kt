package bd.update

/**
 * The firmware server's Versions.json (the older com.cyrefen.android.UpdateDevices):
 * `{"devices":[{"name","currentVersion":{"testVersion","deployVersion"}}]}`.
 */
data class UpdateInfo(val devices: List<Device>) {

    /** One headphone type; [name] is the headphone's name, which the update screen gets as deviceType. */
    data class Device(val name: String, val currentVersion: CurrentVersion) {
        /**
         * The update screen looks devices up by deviceType, which is the same string as name.
         */
        val deviceType: String get() = name

        /** The version an update installs: the deploy version. */
        fun latest(): String = currentVersion.version

        /** Whether [firmwareVersion] ("maj.min.build[.commits]") is older than [latest]. */
        fun isNewerThan(firmwareVersion: String) = getVersionInt(firmwareVersion) < getVersionInt(latest())
    }

    data class CurrentVersion(val testVersion: String?, val deployVersion: String) {
        /**
         * Only the deploy version is ever offered; testVersion is read but not used here.
         */
        val version: String get() = deployVersion
    }

    companion object {
        /**
         * Turns "1.2.3" into 1*1000000 + 2*1000 + 3 = 1002003. Fewer than three parts, or a non-numeric part,
         * throws.
         */
        fun getVersionInt(version: String): Int {
            // A fourth part is ignored but still must be numeric. The order only holds while minor
            // and patch stay below 1000 and major below 2148, past which the Int overflows.
            val versionParts = version.split(".").map { it.toInt() }
            // Minor and patch each get three decimal places, so 1.10.0 gives 1010000, below
            // 2.0.0.
            return versionParts[0]*1000000 + versionParts[1]*1000 + versionParts[2]
        }
    }
}
