package bd.home

import bd.home.ui.HomeActivity
import bd.home.ui.HomeIntent

object HomeModule {
    enum class HomeTab { Information, Settings, Touch }

    /** The app's navigation: HomeActivity attaches itself while it lives and hands it the tab taps. */
    lateinit var onAttach: (HomeActivity) -> Unit
    /**
     * Like onAttach, these throw UninitializedPropertyAccessException if used before they are
     * assigned.
     */
    lateinit var onDetach: (HomeActivity) -> Unit
    lateinit var onIntent: (HomeIntent) -> Unit
}
