package bd.styles

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One button of a [MiySegmentedButton]: its icon and the label below it.
 */
data class Segment(@DrawableRes val icon: Int, @StringRes val label: Int)
