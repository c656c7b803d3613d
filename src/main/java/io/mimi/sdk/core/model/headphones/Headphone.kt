/*
 * Moshi-mapped headphone description with every field nullable, plus the connection types the JSON
 * may carry.
 */
package io.mimi.sdk.core.model.headphones

import com.squareup.moshi.Json

data class Headphone constructor(
    @Json(name = "category") val category: String?,
    @Json(name = "connectionType") val connectionType: ConnectionType?,
    @Json(name = "displayIcon") val displayIcon: String?,
    @Json(name = "displayName") val displayName: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "manufacturer") val manufacturer: String?,
    @Json(name = "type") val type: String?
) {
    /**
     * Each constant's JSON name matches its internal type string, so both give the same spelling.
     */
    enum class ConnectionType(internal val type: String) {
        @Json(name = "bluetooth") BLUETOOTH("bluetooth"),
        @Json(name = "other") OTHER("other"),
        @Json(name = "wired") WIRED("wired"),
        @Json(name = "all") ALL("all")
    }
}
