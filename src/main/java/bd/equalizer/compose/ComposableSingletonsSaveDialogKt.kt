/*
 * Stores fixed composable content as shared values: an empty body, a section title from the
 * preset-slot string resource, and a line of instruction text.
 */
package bd.equalizer.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import bd.equalizer.R
import bd.styles.SectionTitle

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
object ComposableSingletonsSaveDialogKt {
    internal val `lambda-1`: @Composable () -> Unit = {}
    internal val `lambda-2`: @Composable () -> Unit = { SectionTitle(label = R.string.equalizer_choose_preset_slot) }
    /**
     * The LazyItemScope receiver means this runs only as a lazy-list item, and its text is a
     * literal rather than a string resource.
     */
    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Choose an empty slot or overwrite an existing preset."
        )
    }
}
