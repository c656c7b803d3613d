/*
 * Holds one shared row-scope composable lambda that only places a Pusher.
 */
package bd.styles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("detekt.FunctionNaming")
internal object ComposableSingletonsFragmentExtensionsKt {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Pusher()
    }
}
