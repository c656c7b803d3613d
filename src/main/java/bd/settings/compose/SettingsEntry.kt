/*
 * Draws one settings row: an optional icon, the title, an optional busy indicator, then
 * caller-supplied value content inside a Row. An optional hint follows the row in the caller's
 * layout. The resource overload resolves the title with stringResource and delegates to the String
 * overload, so all of the layout lives in one place. When error is true, the retry hint replaces
 * any hint that was passed.
 */
package bd.settings.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import bd.settings.R
import bd.styles.Busy
import bd.styles.IconSize
import bd.styles.InnerSpacer
import bd.styles.ListItemHint
import bd.styles.ListItemTitle
import bd.styles.MiyIcon

/**
 * Only the title is resolved here, and every other argument is forwarded unchanged.
 */
@Composable
fun SettingsEntry(
    @DrawableRes image: Int? = null,
    @StringRes name: Int,
    loading: Boolean = false,
    error: Boolean = false,
    // null for no hint
    @StringRes hint: Int? = null,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    iconSize: Dp? = null,
    value: @Composable RowScope.() -> Unit
) = SettingsEntry(
    image = image,
    name = stringResource(name),
    loading = loading,
    error = error,
    hint = hint,
    alignment = alignment,
    iconSize = iconSize,
    value = value,
)

@Composable
fun SettingsEntry(
    @DrawableRes image: Int? = null,
    name: String,
    loading: Boolean = false,
    error: Boolean = false,
    // null for no hint
    @StringRes hint: Int? = null,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    iconSize: Dp? = null,
    value: @Composable RowScope.() -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = alignment
    ) {
        if (image != null) {
            // A null iconSize falls back to IconSize.Normal.
            MiyIcon(image, size = iconSize ?: IconSize.Normal)
            InnerSpacer()
        }
        ListItemTitle(name)
        // The busy indicator sits between the title and the value content, with a spacer before
        // it.
        if (loading) {
            InnerSpacer()
            Busy()
        }
        // The value lambda runs in RowScope, so callers can use Row-only modifiers such as weight.
        value()
    }

    // an error replaces the regular hint with a retry hint
    val hintRes = if (error) R.string.settings_hint_change_failed_retry else hint
    // With error false and hint null, nothing is emitted here; with error true, the retry hint
    // shows even when hint is null.
    if (hintRes != null) {
        InnerSpacer()
        ListItemHint(stringResource(hintRes))
    }
}
