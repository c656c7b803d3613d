/*
 * Saves and restores the custom EQ curve's style as three string preferences that hold enum names.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqEditMode
import bd.equalizer.data.CustomEqGainsStyle
import bd.equalizer.data.CustomEqGradient
import bd.equalizer.data.CustomEqPath
import bx.system.Preferences
import bx.system.get

/** The curve's display style, kept by name; unknown names fall back to each enum's default. */
var Preferences.customEqStyle: CustomEqGainsStyle
    get() = restoreStyle(this)
    set(value) = storeStyle(value)

/**
 * Each part is stored by its enum name, so renaming an enum entry makes names saved earlier
 * unknown.
 */
fun Preferences.storeStyle(style: CustomEqGainsStyle) {
    this["customEqPath"] = style.path.name
    this["customEqGradient"] = style.gradient.name
    this["customEqEditMode"] = style.editMode.name
}

/**
 * Reads back the same three keys storeStyle writes; a missing key is passed on as an empty name.
 */
fun restoreStyle(prefs: Preferences) = CustomEqGainsStyle(
    editMode = CustomEqEditMode(prefs.get<String>("customEqEditMode") ?: ""),
    path = CustomEqPath(prefs.get<String>("customEqPath") ?: ""),
    gradient = CustomEqGradient(prefs.get<String>("customEqGradient") ?: ""),
)
