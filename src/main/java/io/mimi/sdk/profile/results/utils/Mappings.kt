package io.mimi.sdk.profile.results.utils

import io.mimi.sdk.core.model.tests.MimiTestResultData

/**
 * Returns a read-only copy; the result's warnings list is not modified.
 */
internal fun MimiTestResultData.issues() = warnings.toMutableList().apply {
    // The error, if any, comes before the warnings
    error?.let { add(0, it) }
}.toList()
