/*
 * Shows a section loading placeholder by inflating an Android view layout through AndroidView.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import bd.settings.R
import bd.utils.inflate

@Composable
fun LoadingSectionItem() {
    AndroidView(factory = { it.inflate(R.layout.layout_section_loading) })
}
