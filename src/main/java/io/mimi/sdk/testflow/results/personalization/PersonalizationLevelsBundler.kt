/*
 * Turns a list of personalization level items into a nested Bundle stored under a key the caller
 * chooses, and turns it back into a list. The items are kept as three float arrays that line up by
 * position, and each array is stored under one of the private constants below. getValue must be
 * called with the same key that putValue used. Position i in each of the three arrays belongs to
 * item i.
 */
package io.mimi.sdk.testflow.results.personalization

import android.os.Bundle
import androidx.core.os.bundleOf
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem

/**
 * Utility to [putValue] & [getValue] levels List<PersonalizationLevelsItem> in and out of a Bundle
 */
internal class PersonalizationLevelsBundler {

    // Public -----------------------------------------------------------------------------------------

    fun putValue(
        bundle: Bundle,
        key: String,
        personalizationLevels: List<PersonalizationLevelsItem>
    ) {
        // Each field gets its own array, and all three keep the list order, so element i of every
        // array comes from the same item. An empty list gives three empty arrays.
        val levelBundle = bundleOf(
            EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED to personalizationLevels
                .map { it.nonPersonalized }
                .toFloatArray(),
            EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED to personalizationLevels
                .map { it.personalized }
                .toFloatArray(),
            EXTRA_PERSONALIZATION_LEVELS_OPTIMAL to personalizationLevels
                .map { it.optimal }
                .toFloatArray()
        )

        bundle.putBundle(key, levelBundle)
    }

    fun getValue(bundle: Bundle, key: String): List<PersonalizationLevelsItem> {
        // If nothing is stored under the key, an empty list is returned instead of throwing.
        val levelsBundle = bundle.getBundle(key) ?: return listOf()

        // A missing array counts as empty. So if only one array is missing, the size check below
        // throws.
        val nonPersonalizedList =
            levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED)
                ?: floatArrayOf()
        val personalizedList =
            levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED)
                ?: floatArrayOf()
        val optimalList =
            levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_OPTIMAL) ?: floatArrayOf()

        // Example: sizes 5, 5 and 4 throw. Sizes 0, 0 and 0 pass and give an empty list.
        if (
            nonPersonalizedList.size != personalizedList.size ||
            nonPersonalizedList.size != optimalList.size
        ) {
            throw IllegalArgumentException("PersonalizationLevels passed on the levelsBundle have" +
                    " to have the same dimension")
        }

        // The indices come from the non-personalized array. The check above makes them valid for
        // the other two arrays as well.
        return nonPersonalizedList.indices.map { index ->
            PersonalizationLevelsItem(
                nonPersonalized = nonPersonalizedList[index],
                personalized = personalizedList[index],
                optimal = optimalList[index]
            )
        }
    }
}

private const val EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED = "extra_personalization_levels_non_personalized"
private const val EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED = "extra_personalization_levels_personalized"
private const val EXTRA_PERSONALIZATION_LEVELS_OPTIMAL = "extra_personalization_levels_optimal"
