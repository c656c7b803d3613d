/*
 * Describes one info row: a value, a label as literal text or string resource, and an optional
 * hint and icon.
 */
package bd.settings.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class InfoItem(
    @StringRes val nameRes: Int? = null,
    val value: String,
    val name: String? = null,
    @StringRes val hint: Int? = null,
    @DrawableRes val icon: Int? = null,
)
