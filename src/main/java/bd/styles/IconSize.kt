/*
 * Icon sizes in dp, from 12 for inline up to 40 for huge.
 */
package bd.styles

import androidx.compose.ui.unit.dp

object IconSize {
    val Inline by lazy { 12.dp }

    val Tiny by lazy { 16.dp }
    val Small by lazy { 20.dp }
    val Normal by lazy { 24.dp }
    val Big by lazy { 32.dp }
    val Huge by lazy { 40.dp }
}
