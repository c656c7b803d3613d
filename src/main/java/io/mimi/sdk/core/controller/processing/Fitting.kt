package io.mimi.sdk.core.controller.processing

/**
 * Represents a hearing aid fitting.
 *
 * @param techLevel tech level embedded in this fitting.
 * @param info Any additional info specific to the controller implementation that may
 * be required to perform a successful fitting.
 */
public data class Fitting(
    val techLevel: Int, val info: String? = null
)
