/*
 * Draws only a ContentSpacer, giving an item that adds space but no content.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import bd.styles.ContentSpacer

@Composable
internal fun BlankItem() {
    ContentSpacer()
}
