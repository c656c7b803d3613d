/*
 * Sealed set of personalization routes. Every variant exposes the same optional sex and age
 * through the abstract properties, so callers can read them without checking which route was
 * chosen.
 */
package io.mimi.sdk.core.model

sealed class MimiPersonalizationRoute {
    abstract val sex: String?
    abstract val age: Int?

    data class Profile(
        override val sex: String? = null,
        override val age: Int? = null
    ) : MimiPersonalizationRoute()

    data class SocioDemographic(
        override val sex: String? = null,
        override val age: Int? = null
    ) : MimiPersonalizationRoute()

    /**
     * Route that only provides optional sex and age info.
     */
    data class None(
        override val sex: String? = null,
        override val age: Int? = null
    ) : MimiPersonalizationRoute()
}
