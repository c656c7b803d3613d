/*
 * Stores fixed composable content as shared values: a section title using the equalizer
 * configuration string resource, and three identical renderers that show a given string as a
 * caption.
 */
package bd.equalizer.compose

import androidx.compose.runtime.Composable
import bd.equalizer.R
import bd.styles.Caption
import bd.styles.SectionTitle

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
object ComposableSingletonsConfigureDialogKt {
    internal val `lambda-1`: @Composable () -> Unit = { SectionTitle(label = R.string.equalizer_configuration) }
    /**
     * The Boolean argument is ignored, so the caption looks the same whatever flag the caller
     * passes.
     */
    internal val `lambda-2`: @Composable (String, Boolean) -> Unit = { it, _ -> Caption(label = it) }
    internal val `lambda-3`: @Composable (String, Boolean) -> Unit = { it, _ -> Caption(label = it) }
    internal val `lambda-4`: @Composable (String, Boolean) -> Unit = { it, _ -> Caption(label = it) }
}
