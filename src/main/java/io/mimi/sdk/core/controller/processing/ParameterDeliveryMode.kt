package io.mimi.sdk.core.controller.processing

/**
 * Describes the manner in which a processing parameter will be sent to the hearing device.
 */
public sealed class ParameterDeliveryMode {
    /**
     * The parameter supports continuous operations. Values are sent to the device as they
     * queue up.
     */
    public object Continuous : ParameterDeliveryMode()

    /**
     * The parameter supports only discrete operations. Values are sent to the device as they queue
     * up. The latest value is prioritized, waiting [debounceIntervalMillis] to send.
     */
    public data class Discrete(public val debounceIntervalMillis: Long) : ParameterDeliveryMode()
}
