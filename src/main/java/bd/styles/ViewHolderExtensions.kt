package bd.styles

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView

// Renders the given content, wrapped in the app theme, into the first ComposeView of the item view.
fun RecyclerView.ViewHolder.compose(it: @Composable () -> Unit) {
    // allViews includes itemView itself and walks depth-first, so the first ComposeView found
    // wins; with none present nothing is rendered.
    itemView.allViews.mapNotNull { it as? ComposeView }.firstOrNull()?.apply {
        // Disposes the composition on detach, so a recycled holder re-attached later needs compose
        // called again.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent { MiyTheme(content = it) }
    }
}
