/*
 * Identifies a headphone by its model string, compared by value.
 */
package io.mimi.sdk.core.model.headphones

data class MimiHeadphoneIdentifier(
        val model:String
)
