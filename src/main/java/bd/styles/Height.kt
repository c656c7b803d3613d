/*
 * Fixed dp heights for toolbars and list rows.
 */
package bd.styles

import androidx.compose.ui.unit.dp

object Height {
    val Toolbar by lazy { 42.dp }
    val ListItem by lazy { 48.dp }
}
