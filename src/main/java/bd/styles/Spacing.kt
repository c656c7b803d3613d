package bd.styles

import androidx.compose.ui.unit.dp

/**
 * Gaps in dp between neighbouring elements.
 */
object Spacing {
    /**
     * Each Dp is created on first read.
     */
    val content by lazy { 16.dp }
    val inner by lazy { 8.dp }
    val menu by lazy { 4.dp }
}
