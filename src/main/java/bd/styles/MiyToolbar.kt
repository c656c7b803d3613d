package bd.styles

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Basic top application bar with navigation, title and action button (or overflow options menu).
 *
 * @param title Resource id of the title
 * @param onNavigationIcon Navigation button callback (defaults to null, which hides the button)
 * @param onActionIcon Action icon callback (defaults to null, which hides the icon)
 * @param onActionButton Action button callback (defaults to null, which hides the button)
 * @param actionButtonLabel Action button label resource (defaults to null, which uses R.string.action_done)
 * @param overflow Overflow menu (defaults to an empty set, which hides the menu)
 * @param content Optional content between title and action button
 */
@Composable
fun MiyToolbar(
   @StringRes title: Int,
   onNavigationIcon: (() -> Unit)? = null,
   onActionIcon: (() -> Unit)? = null,
   onActionButton: (() -> Unit)? = null,
   @StringRes actionButtonLabel: Int? = null,
   overflow: StateFlow<Set<OptionsMenu>> = MutableStateFlow(emptySet()),
   content: @Composable RowScope.() -> Unit = {},
) {
   // Elevation is zero and the background is the surface colour, so the bar blends with the screen
   // below instead of casting a shadow.
   TopAppBar(
      modifier = Modifier.height(Height.Toolbar),
      backgroundColor = MaterialTheme.colors.surface,
      elevation = 0.dp,
   ) {
      // Menu visibility is remembered across recompositions so an opened dropdown stays open while
      // the toolbar redraws; it starts closed.
      val showMenu = remember { mutableStateOf(false) }
      // Collected as state so adding or removing menus recomposes the toolbar, showing or hiding
      // the overflow icon without a new call.
      val optionsMenu = overflow.collectAsState()
      // Without a navigation icon the title gets 8dp of start padding so it doesn't touch the
      // bar's edge; the icon button already supplies that spacing.
      val navigationPadding = if (onNavigationIcon != null) 0.dp else 8.dp

      // Show navigation icon if provided
      if (onNavigationIcon != null) {
         NavigationIcon(onNavigationIcon)
      }

      // Show title
      Text(
         text = stringResource(title),
         modifier = Modifier.padding(start = navigationPadding),
         color = MaterialTheme.colors.onSurface,
      )

      // Show action icon if provided
      if (onActionIcon != null) {
         ActionIcon(onActionIcon)
      }

      // Show optional content between title and action button
      content()

      // Show action button if provided
      if (onActionButton != null) {
         ActionButton(onActionButton, actionButtonLabel)
      }

      // Show overflow menu if available
      if (optionsMenu.value.isNotEmpty()) {
         // The button hosting the dropdown only opens it; the DropdownMenu inside the Box anchors
         // to the icon and closes itself on dismiss or selection.
         IconButton(
            onClick = { showMenu.value = true }
         ) {
            Box {
               Icon(
                  painter = painterResource(R.drawable.icon_action_menu),
                  contentDescription = stringResource(R.string.image_action_menu)
               )
               DropdownMenu(
                  expanded = showMenu.value,
                  onDismissRequest = {
                     showMenu.value = false
                  },
               ) {
                  // Entries from every menu in the set are flattened into one list, in the set's
                  // iteration order, so several screens' menus show as a single dropdown; an empty
                  // menu adds nothing.
                  val list = mutableListOf<OptionsMenu.Entry>()
                  optionsMenu.value.forEach {
                     list.addAll(it.entries())
                  }
                  // Tapping an entry closes the menu before running its callback, so the callback
                  // sees the menu already dismissed.
                  list.forEach { entry ->
                     DropdownMenuItem(
                        onClick = {
                           showMenu.value = false
                           entry.callback()
                        }
                     ) {
                        Text(entry.label)
                     }
                  }
               }
            }
         }
      }
   }
}

@Composable
private fun NavigationIcon(onClick: () -> Unit) {
   IconButton(
      onClick = onClick,
      content = {
         Icon(
            painter = painterResource(R.drawable.icon_action_back),
            contentDescription = stringResource(R.string.image_action_back),
         )
      }
   )
}

@Composable
private fun ActionIcon(onClick: () -> Unit) {
   IconButton(
      onClick = onClick,
      content = {
         Icon(
            painter = painterResource(R.drawable.icon_action_forward),
            contentDescription = stringResource(R.string.image_action_forward),
         )
      }
   )
}

@Composable
private fun ActionButton(
   onClick: () -> Unit,
   @StringRes label: Int?,
) {
   // A null label falls back to R.string.action_done, so callers only pass a label for a different
   // wording.
   MiyTextButton(
      label = label ?: R.string.action_done,
      onClick = onClick
   )
}
