/*
 * Shared corner radius values in dp, computed lazily on first access.
 */
package bd.styles

import androidx.compose.ui.unit.dp

object CornerSize {
    val Default by lazy { 8.dp }
    val Small by lazy { 4.dp }
}
