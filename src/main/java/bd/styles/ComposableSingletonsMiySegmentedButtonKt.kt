/*
 * Holds a shared composable that shows any segment value via toString and ignores the Boolean
 * argument.
 */
package bd.styles

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("detekt.FunctionNaming")
internal object ComposableSingletonsMiySegmentedButtonKt {
    internal val lambda_1: @Composable (Any, Boolean) -> Unit = { it, _ ->
        Text(it.toString())
    }
}
