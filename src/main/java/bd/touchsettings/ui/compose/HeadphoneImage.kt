/*
 * Shows a product picture for the headphone, chosen by model and color, with large content
 * padding.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import bd.headphone.BdHeadphone
import bd.styles.Padding
import bd.touchsettings.R

@Composable
fun HeadphoneImage(headphone: BdHeadphone) {
    // Only one headphone subtype maps to a drawable, and any other returns early, so nothing is
    // drawn.
    val drawableRes = when (headphone) {
        is BdHeadphone.FreeByrd -> {
            when {
                // isGrey selects the white image, otherwise black.
                headphone.isGrey -> R.drawable.product_freebyrd_white
                else -> R.drawable.product_freebyrd_black
            }
        }
        else -> return
    }

    // The headphone's name serves as the accessibility description.
    Image(
        painter = painterResource(id = drawableRes),
        contentDescription = headphone.name,
        Modifier.padding(horizontal = Padding.contentBigH, vertical = Padding.contentBigV)
    )
}
