package io.mimi.sdk.testflow.analytics

import io.mimi.hte.AmbientLoudnessRating
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.internal.analytics.withSdkProperties
import io.mimi.sdk.testflow.activity.TestType

/** The properties of a test-flow event. */
internal typealias Analytics = Map<String, Any?>

/** Every test-flow event goes through this, so they all share the "io.mimi.sdk.testflow" package name. */
internal fun Map<String, Any?>.withTestModuleProperties(): Map<String, Any?> = withSdkProperties(packageName = "io.mimi.sdk.testflow")

/**
 * Each helper returns a new map, so a key already present is replaced, never duplicated.
 */
internal fun Map<String, Any?>.withTestTypeProperty(testType: TestType): Map<String, Any?> = this + ("test_type" to testType.name)

internal fun Map<String, Any?>.withTestRuns(testRuns: Int): Map<String, Any?> = this + ("test_runs" to testRuns)

/** The tone frequencies the engine tests, in Hz. */
internal fun Map<String, Any?>.withFrequency(): Map<String, Any?> = this + ("frequency" to "500-8000")

/**
 * Unlike test_type, the ear side and loudness rating are sent as lowercase enum names.
 */
internal fun Map<String, Any?>.withEarSideType(earSideType: EarSideType): Map<String, Any?> = this + ("ear_side" to earSideType.name.lowercase())

internal fun Map<String, Any?>.withLoudnessRating(loudnessRating: AmbientLoudnessRating): Map<String, Any?> =
    this + ("loudness_rating" to loudnessRating.name.lowercase())
