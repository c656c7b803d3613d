/*
 * Two overloads draw one clickable, rounded settings card. The string-resource overload wraps its
 * value in ListItemValue and forwards to the content-lambda overload. That overload builds a
 * styled Column and hands the image, name, loading, error, hint and value content to
 * SettingsEntry.
 */
package bd.settings.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import bd.styles.CornerSize
import bd.styles.ListItemValue
import bd.styles.Padding
import bd.styles.paddingContentBig

@Composable
fun SettingsItem(
    onClick: () -> Unit,
    @DrawableRes image: Int? = null,
    @StringRes name: Int,
    loading: Boolean = false,
    @StringRes value: Int,
    error: Boolean = false,
    @StringRes hint: Int? = null,
) = SettingsItem(
    onClick,
    image,
    name,
    loading,
    error,
    hint,
    value = { ListItemValue(value) }
)

@Composable
fun SettingsItem(
    onClick: () -> Unit,
    @DrawableRes image: Int? = null,
    @StringRes name: Int,
    loading: Boolean = false,
    error: Boolean = false,
    @StringRes hint: Int? = null,
    value: @Composable RowScope.() -> Unit,
) {
    // Clip and background use the same shape, so the click ripple and the fill share one rounded
    // outline.
    val shape = RoundedCornerShape(CornerSize.Default)

    // The order of the modifiers matters. The vertical padding sits outside the clip and the
    // clickable area, so the gap between cards does not react to taps. paddingContentBig comes
    // after the background, so its effect applies inside the coloured card.
    Column(
        modifier = Modifier
            .padding(vertical = Padding.contentV)
            .clip(shape = shape)
            .clickable(onClick = { onClick() })
            .background(
                color = MaterialTheme.colors.background,
                shape = shape
            )
            .paddingContentBig(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsEntry(
            image,
            name,
            loading,
            error,
            hint,
            value = value
        )
    }
}
