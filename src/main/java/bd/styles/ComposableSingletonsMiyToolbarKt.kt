/*
 * Holds reusable composable lambdas for the toolbar: a row-scope Pusher and two icons, a back
 * arrow and a question mark.
 */
package bd.styles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Suppress("detekt.FunctionNaming")
internal object ComposableSingletonsMiyToolbarKt {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Pusher()
    }

    /**
     * The back-arrow icon is tinted with the theme's primary color and uses the back-navigation
     * string as its description.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_arrow_left),
            contentDescription = stringResource(R.string.image_back_navigation),
            tint = MaterialTheme.colors.primary,
        )
    }

    /**
     * Has no explicit tint and uses the information screen title as its description.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_questionmark),
            contentDescription = stringResource(R.string.screen_title_information),
        )
    }
}
