/*
 * Hosts the Compose toolbar inside a classic view hierarchy. Callers push the toolbar settings
 * through update and add or remove overflow menus with attach and detach. Each write lands in
 * Compose state or a StateFlow, so the composition redraws with the new values. Content wraps
 * MiyToolbar in MiyTheme and draws nothing until update has set a title.
 */
package bd.styles

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ComposeToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Because this is a set, attaching the same menu twice keeps a single entry, and update
     * applies each add or remove atomically.
     */
    private val optionsMenu = MutableStateFlow(emptySet<OptionsMenu>())
    private var title by mutableStateOf<Int?>(null)
    private var onNavigationIcon by mutableStateOf<(() -> Unit)?>(null)
    private var onActionIcon by mutableStateOf<(() -> Unit)?>(null)
    private var onActionButton by mutableStateOf<(() -> Unit)?>(null)
    private var actionButtonLabel by mutableStateOf<Int?>(null)

    fun attach(menu: OptionsMenu) {
        optionsMenu.update { it + menu }
    }

    fun detach(menu: OptionsMenu) {
        optionsMenu.update { it - menu }
    }

    /**
     * Replaces every setting at once, so any callback or label left out is reset to null rather
     * than keeping its earlier value.
     */
    fun update(
        title: Int,
        onNavigationIcon: (() -> Unit)? = null,
        onActionIcon: (() -> Unit)? = null,
        onActionButton: (() -> Unit)? = null,
        actionButtonLabel: Int? = null
    ) {
        this.title = title
        this.onNavigationIcon = onNavigationIcon
        this.onActionIcon = onActionIcon
        this.onActionButton = onActionButton
        this.actionButtonLabel = actionButtonLabel
    }

    @Composable
    override fun Content() {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        MiyTheme {
            // While title is null, the code returns from the MiyTheme lambda, so no toolbar is
            // drawn before update has run.
            MiyToolbar(
                title = title ?: return@MiyTheme,
                onNavigationIcon = onNavigationIcon,
                onActionIcon = onActionIcon,
                onActionButton = onActionButton,
                actionButtonLabel = actionButtonLabel,
                overflow = optionsMenu
            )
        }
    }
}
