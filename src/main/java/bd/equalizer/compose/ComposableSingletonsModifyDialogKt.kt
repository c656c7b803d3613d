/*
 * Stores two fixed composable bodies as shared values: one that draws nothing, and one that shows
 * the modify-preset string in the theme's onBackground color.
 */
package bd.equalizer.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bd.equalizer.R

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
object ComposableSingletonsModifyDialogKt {
    /**
     * Invoking this emits no UI at all.
     */
    internal val `lambda-1`: @Composable () -> Unit = {}
    internal val `lambda-2`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.equalizer_modify_preset),
            color = MaterialTheme.colors.onBackground
        )
    }
}
