package bd.home.ui

import android.os.Bundle
import androidx.core.app.ActivityCompat.requireViewById
import bd.home.HomeModule
import bd.home.HomeModule.HomeTab
import bd.home.R
import bd.information.InformationModule
import bd.styles.BdActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main screen: the Information, Settings and Touch tabs over the fragment container that
 * app.AppNavigation fills (com.cyrefen.android.screens.home.HomeActivity's bottom navigation). It
 * opens on the Settings tab.
 */
class HomeActivity : BdActivity(R.layout.activity_home) {

    /**
     * Lazy, so the view is looked up only after the layout is set in onCreate.
     */
    private val tabs by lazy { requireViewById<BottomNavigationView>(this, R.id.home_tabs) }
    /**
     * getValue throws for a tab missing from this map, so every HomeTab needs an entry.
     */
    private val items = mapOf(
        HomeTab.Information to R.id.home_tab_information,
        HomeTab.Settings to R.id.home_tab_settings,
        HomeTab.Touch to R.id.home_tab_touch,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before any intent is sent, so navigation already holds this activity when the
        // first one arrives.
        HomeModule.onAttach(this)
        tabs.setOnItemSelectedListener { item ->
            HomeModule.onIntent(when (item.itemId) {
                R.id.home_tab_information -> HomeIntent.ShowInformation
                R.id.home_tab_touch -> HomeIntent.ShowTouchSettings
                else -> HomeIntent.ShowInfo(InformationModule.Target.ShowHeadphoneInformation)
            })
            // Returning true marks the tapped item as selected.
            true
        }
        // Only on first creation; after recreation the restored fragments stay and no second
        // intent is sent.
        if (savedInstanceState == null) HomeModule.onIntent(HomeIntent.ShowInfo(InformationModule.Target.ShowHeadphoneInformation))
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so navigation stops using this activity first.
        HomeModule.onDetach(this)
        super.onDestroy()
    }

    /** Marks [tab] as the selected one (navigation has already shown it). */
    fun onActiveTab(tab: HomeTab) {
        tabs.menu.findItem(items.getValue(tab)).isChecked = true
    }
}
