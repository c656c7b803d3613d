package bd.touchsettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One explained remote/touch function: title, explanation, picture and, when it has one, the
 * animation a tap shows.
 */
data class TouchRemoteFunction(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @DrawableRes val imageRes: Int,
    val animationRes: Int? = null,
)
