package bd.styles

import androidx.compose.ui.unit.dp

/**
 * Paddings in dp: around content, around big content, above a section, and around lists.
 */
object Padding {
    /**
     * Each Dp is created on first read.
     */
    val contentH by lazy { 16.dp }
    val contentV by lazy { 8.dp }
    val contentBigH by lazy { 24.dp }
    val contentBigV by lazy { 16.dp }
    val section by lazy { 24.dp }
    val list by lazy { 8.dp }
    val listTop by lazy { 16.dp }
    val listBottom by lazy { 32.dp }
}
