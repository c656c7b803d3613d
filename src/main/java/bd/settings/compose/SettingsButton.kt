/*
 * Builds settings rows from a FeatureState; the string-value overload only fills the value slot
 * and delegates to the slot overload, which alone calls SettingsItem.
 */
package bd.settings.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import bd.styles.ListItemValue
import bd.utils.FeatureState

/**
 * Image and onClick pass through unchanged; the value slot shows ListItemValue(value).
 */
@Composable
fun SettingsButton(
    state: FeatureState<*>,
    @StringRes name: Int,
    @StringRes value: Int,
    @DrawableRes image: Int? = null,
    onClick: () -> Unit,
) = SettingsButton(state, name, image, onClick) {
    ListItemValue(value)
}

/**
 * Loading passes straight through, while error becomes true for any non-null error.
 */
@Composable
fun SettingsButton(
    state: FeatureState<*>,
    @StringRes name: Int,
    @DrawableRes image: Int? = null,
    onClick: () -> Unit,
    value: @Composable RowScope.() -> Unit,
) = SettingsItem(
    onClick = onClick,
    image = image,
    name = name,
    loading = state.loading,
    error = state.error != null,
    value = value,
)
