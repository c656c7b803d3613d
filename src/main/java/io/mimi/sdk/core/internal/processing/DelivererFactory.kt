/*
 * Maps a delivery mode to a deliverer: Continuous gets a ContinuousDeliverer, and Discrete gets a
 * DiscreteDeliverer built with the mode's debounce interval and the dispatcher provider.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.controller.processing.ParameterDeliveryMode

class DelivererFactory(
    private val dispatcherProvider: DispatcherProvider
) {
    fun create(deliveryMode: ParameterDeliveryMode): Deliverer {
        return when (deliveryMode) {
            is ParameterDeliveryMode.Continuous -> ContinuousDeliverer()
            is ParameterDeliveryMode.Discrete -> DiscreteDeliverer(
                deliveryMode.debounceIntervalMillis,
                dispatcherProvider
            )
        }
    }
}
