/*
 * Contract exposing a nullable identifier for the connected headphone.
 */
package io.mimi.sdk.core.model.headphones

interface MimiConnectedHeadphoneProvider {
    val mimiHeadphoneIdentifier: MimiHeadphoneIdentifier?
}
