/*
 * Stores a list of personalization levels in a Bundle and reads it back. putValue splits the items
 * into three parallel float arrays, one per field, inside a nested bundle under the caller's key.
 * getValue rebuilds the items index by index from those arrays, so a round trip keeps the items in
 * order.
 */
package io.mimi.sdk.profile.results.mt.personalization

import android.os.Bundle
import androidx.core.os.bundleOf
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem

class PersonalizationLevelsBundler {

    fun putValue(
        bundle: Bundle,
        key: String,
        personalizationLevels: List<PersonalizationLevelsItem>,
    ) {
        // For example, two items become three arrays of length 2, all held in one child bundle
        // stored under key.
        bundle.putBundle(
            key,
            bundleOf(
                EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED to personalizationLevels
                    .map { it.nonPersonalized }
                    .toFloatArray(),
                EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED to personalizationLevels
                    .map { it.personalized }
                    .toFloatArray(),
                EXTRA_PERSONALIZATION_LEVELS_OPTIMAL to personalizationLevels
                    .map { it.optimal }
                    .toFloatArray(),
            ),
        )
    }

    fun getValue(
        bundle: Bundle,
        key: String,
    ): List<PersonalizationLevelsItem> {
        // When no nested bundle is stored under the key, the result is an empty list rather than
        // an error.
        val levelsBundle = bundle.getBundle(key) ?: return emptyList()

        // A missing array is read as empty; if the other arrays are not empty, the size check
        // below then fails.
        val nonPersonalizedLevels = levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED)
            ?: FloatArray(0)
        val personalizedLevels = levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED)
            ?: FloatArray(0)
        val optimalLevels = levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_OPTIMAL)
            ?: FloatArray(0)

        // Throws IllegalArgumentException when the three arrays differ in length, because the
        // items are rebuilt by index across all three.
        require(
            nonPersonalizedLevels.size == personalizedLevels.size &&
                nonPersonalizedLevels.size == optimalLevels.size,
        ) { "PersonalizationLevels passed on the levelsBundle have to have the same dimension" }

        return nonPersonalizedLevels.indices.map {
            PersonalizationLevelsItem(
                nonPersonalized = nonPersonalizedLevels[it],
                personalized = personalizedLevels[it],
                optimal = optimalLevels[it],
            )
        }
    }

    companion object {
        private const val EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED =
            "extra_personalization_levels_non_personalized"
        private const val EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED =
            "extra_personalization_levels_personalized"
        private const val EXTRA_PERSONALIZATION_LEVELS_OPTIMAL =
            "extra_personalization_levels_optimal"
    }
}
