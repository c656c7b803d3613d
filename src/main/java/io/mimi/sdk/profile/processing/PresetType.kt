package io.mimi.sdk.profile.processing

/** The up/down presets the user picks between: the recommended one and a softer and a richer one. */
enum class PresetType { RECOMMENDED, SOFTER, RICHER }
