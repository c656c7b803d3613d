package bd.headphone.data

/**
 * What is stored about the paired headphone.
 */
data class MetaData(val address: String, val headphoneName: String, val firmwareVersion: String) {

    /**
     * Whether the firmware is new enough for the legacy SPP protocol, by the minimum version per
     * model (com.cyrefen HeadphoneMetaData). Unknown names give false; a version without three
     * numeric parts throws.
     */
    fun isSppSupported(): Boolean {
        // Lowercased so the model checks match names in any case.
        val name = headphoneName.lowercase()
        // Checked top to bottom; the first matching model sets the minimum.
        val min = when {
            "aventho" in name -> "1.0.46"
            "amiron" in name -> "1.0.56"
            "xelento" in name -> "1.0.67"
            "lagoon" in name || ("blue" in name && "byrd" in name) -> "1.0.0"
            else -> return false
        }.split(".").map(String::toInt)
        // Parts compare as numbers: "1.0.50" against "1.0.46" passes (50 > 46), "1.0.9" fails (9 <
        // 46). Parts past the third are ignored.
        val current = firmwareVersion.split(".").map(String::toInt)
        // The first differing part of major, minor and patch decides; equal versions pass.
        return (0..2).firstOrNull { current[it] != min[it] }?.let { current[it] > min[it] } ?: true
    }
}
