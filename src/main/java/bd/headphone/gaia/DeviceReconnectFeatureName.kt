/*
 * Yields the simple name of the feature's runtime class, read only when invoked.
 */
package bd.headphone.gaia

private class DeviceReconnectFeatureName(private val feature: GaiaV3Feature): () -> String {
    override fun invoke() = feature.javaClass.simpleName
}
