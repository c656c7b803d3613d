/*
 * Renders one touch remote function as a menu row, with a title and subtitle column on the left
 * and a 48 dp image on the right. Tapping the row calls show with this function, but only when the
 * function has an animation resource; otherwise the click does nothing.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import bd.styles.ListItemTitle
import bd.styles.MenuItem
import bd.styles.MenuLabel
import bd.touchsettings.TouchRemoteFunction

@Composable
fun RemoteFunction(
    function: TouchRemoteFunction,
    show: (TouchRemoteFunction) -> Unit
) {
    // Remembered per show and function pair, so recompositions reuse the same lambda and only
    // create a new one when either key changes.
    val showFunction = remember(show, function) { { show(function) } }

    MenuItem(
        // Functions without an animation are not clickable
        onClick = if (function.animationRes == null) ({}) else showFunction,
    ) {
        // The weighted column takes the width the image leaves, and the end padding keeps 16 dp
        // between the text and the image.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ListItemTitle(function.titleRes, MaterialTheme.colors.primary)
            MenuLabel(function.subtitleRes)
        }

        // The title string also serves as the image's content description.
        Image(
            painter = painterResource(id = function.imageRes),
            contentDescription = stringResource(function.titleRes),
            modifier = Modifier.size(48.dp)
        )
    }
}
