/*
 * Shows a help section made of a section header, a spacer and one menu item labelled with the
 * manual string, whose click goes straight to the caller's openManual callback.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bd.styles.InnerSpacer
import bd.styles.MenuItem
import bd.styles.MiySectionHeader
import bd.touchsettings.R

@Composable
fun Help(openManual: () -> Unit) {
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        MiySectionHeader(label = R.string.touch_settings_help)
        InnerSpacer()
        // Opening the manual is not done here; the item only invokes the lambda passed in by the
        // caller.
        MenuItem(onClick = openManual) {
            Text(stringResource(R.string.touch_settings_manual))
        }
    }
}
