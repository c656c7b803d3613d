/*
 * Hosts the home screen, where a bottom navigation bar and a headphone state bar pass taps to a
 * HomeViewModel. The view model's navigation and UI events come back through LiveData observers
 * and become fragment swaps in one container, dialog changes or a switch to pairing. Dependencies
 * are injected in onCreate before anything else. The injected navigator refers to this activity
 * only between onCreate and onDestroy. Tab screens replace the container and clear the back stack,
 * while detail screens are pushed onto it, so Back pops details first and asks before closing once
 * the stack is empty.
 */
package com.cyrefen.android.screens.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.screens.HomeNavigator
import com.cyrefen.android.screens.earpatron.EarPatronFragment
import com.cyrefen.android.screens.headphone.HeadphoneInformationFragment
import com.cyrefen.android.screens.information.ContactInformationFragment
import com.cyrefen.android.screens.information.InformationOverviewFragment
import com.cyrefen.android.screens.information.WebViewFragment
import com.cyrefen.android.screens.pairing.view.PairingActivity
import com.cyrefen.android.screens.soundprofile.view.TransactionContainer
import com.cyrefen.android.screens.touch.TouchSettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

import javax.inject.Inject

class HomeActivity : AppCompatActivity() {

    /**
     * Obtained in onCreate from the injected factory; the provider keeps the same instance across
     * activity recreation, which is why its LiveData can still hold an earlier value.
     */
    private lateinit var mViewModel: HomeViewModel

    /**
     * Built lazily on first access. Because the positive button only reports the confirmation to
     * the view model, the dialog goes away only through hideDisconnectedDialog on a Reconnected
     * event or in onDestroy.
     */
    private val mDisconnectPrompt by lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.prompt_message_device_disconnected_primary)
            .setMessage(R.string.prompt_message_device_disconnected_secondary)
            .setPositiveButton(R.string.action_disconnect, null)
            .create().also {
                // Set the click listener after showing so the dialog is not dismissed automatically.
                it.setOnShowListener { _ ->
                    it.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        onDisconnectConfirmClicked()
                    }
                }
            }
    }

    @Inject
    lateinit var navigator: HomeNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        (application as CyrefenApplication).appComponent.inject(this)

        // Gives the navigator this activity to work with until onDestroy clears it again.
        navigator.activity = this

        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)

        // The layout must be set before initViews, whose findViewById lookups depend on it.
        setContentView(R.layout.activity_home)

        initViews()

        // After recreation the LiveData replays the last event, which was already handled; skip it.
        var skipReplay = savedInstance != null && mViewModel.eventNavigationSource.value != null
        // The flag is cleared on the first callback, so only that one replayed value is skipped
        // and every later navigation event is handled.
        mViewModel.eventNavigationSource.observe(this, Observer<HomeNavigationEvent> { if (!skipReplay) handleEvent(it); skipReplay = false })
        mViewModel.eventSource.observe(this, Observer<HomeEvent> { handleEvent(it) })
        // Name updates arrive both here and through HomeEvent.UpdateHeadphoneName, and both paths
        // end in updateHeadphoneName.
        mViewModel.headphoneNameSource.observe(this, Observer<String> { handleHeadphoneUpdate(it) })

        // Opens the sound profile tab as the start screen on first creation only.
        if (savedInstance == null) {
            // Goes through the view model, so the first tab opens by the same event path as a tab
            // tap.
            mViewModel.onSoundProfileClicked()
        }
    }

    override fun onDestroy() {
        // Dismisses both dialogs while the window still exists; reading the lazy prompt here
        // builds it if it was never used.
        mDisconnectPrompt.dismiss()
        closeDialog?.dismiss()
        super.onDestroy()

        // Cleared after super.onDestroy, so the navigator no longer refers to this destroyed
        // activity.
        navigator.activity = null
    }

    /**
     * Disconnected may arrive while the prompt is already up; showDisconnectedDialog ignores it in
     * that case.
     */
    private fun handleEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.UpdateHeadphoneName -> updateHeadphoneName(event.headphoneName)
            is HomeEvent.UpdateHeadphoneBatteryLevel -> updateBatteryLevel(event.batteryLevel)

            HomeEvent.Disconnected -> showDisconnectedDialog()
            HomeEvent.Reconnected -> hideDisconnectedDialog()
        }
    }

    /**
     * The Show...Tab cases replace the container as a root screen, while the Open... cases other
     * than pairing push a detail screen onto the back stack.
     */
    private fun handleEvent(event: HomeNavigationEvent) {
        when (event) {
            HomeNavigationEvent.OpenHeadphoneInformation -> onOpenHeadphoneInformation()
            HomeNavigationEvent.OpenShop -> onOpenShop()
            HomeNavigationEvent.OpenFacebookFanPage -> onOpenFacebookFanPage()
            HomeNavigationEvent.OpenContactInformation -> onOpenContactInformation()
            HomeNavigationEvent.OpenFaq -> onOpenFaq()
            HomeNavigationEvent.OpenPrivacyPolicy -> onOpenPrivacyPolicy()
            HomeNavigationEvent.OpenImprint -> onOpenImprint()
            HomeNavigationEvent.ShowAppInfoTab -> showInformationTab()
            HomeNavigationEvent.ShowSoundProfileTab -> showSoundProfileTab()
            HomeNavigationEvent.ShowStatisticsTab -> showStatisticsTab()
            HomeNavigationEvent.ShowTouchSettingsTab -> showTouchTab()
            HomeNavigationEvent.OpenPairing -> {
                // finish removes home from the task, so Back from pairing does not return here.
                startActivity(PairingActivity.getStartIntent(this))
                finish()
            }
        }
    }

    private fun handleHeadphoneUpdate(headphoneName: String) {
        updateHeadphoneName(headphoneName)
    }

    private fun initViews() {
        // Reads the color through the theme-aware getColor overload, with no theme passed.
        window?.statusBarColor = resources.getColor(R.color.colorMiyTouchGray, null)

        initBottomNavigation()
        initHeadphoneStateBar()
    }

    private fun initBottomNavigation() {
        val navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Taps only forward to the view model; the fragment change happens later, when the
        // matching navigation event is observed. Returning true marks the tapped item as selected,
        // also for ids that have no handler.
        navigationView.setOnNavigationItemSelectedListener { item ->
            val itemId = item.itemId
            Log.v(TAG, "onNavigationItemSelected itemId:$itemId")

            when (itemId) {
                R.id.information_item -> {
                    Log.v(TAG, "information_item")
                    mViewModel.onInformationClicked()
                }
                R.id.profile_item -> {
                    Log.v(TAG, "profile_item")
                    mViewModel.onSoundProfileClicked()
                }
                R.id.statistic_item -> {
                    Log.v(TAG, "statistic_item")
                    mViewModel.onStatisticsClicked()
                }
                R.id.touch_item -> {
                    Log.v(TAG, "touch_item")
                    mViewModel.onTouchSettingsClicked()
                }
                else -> {
                    val text = "Action currently not implemented."
                    Log.i(TAG, text)
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
                }
            }

            true
        }
    }

    private fun initHeadphoneStateBar() {
        val headphoneStateBar = findViewById<View>(R.id.bar_headphone_state_include)
        // The view model's answer is OpenHeadphoneInformation, which pushes the headphone detail
        // screen.
        headphoneStateBar.setOnClickListener {
            Log.v(TAG, "headphoneStateBar onClick!")

            mViewModel.onHeadphoneClicked()
        }
    }

    private fun updateHeadphoneName(name: String) {
        val headphoneNameTextView = findViewById<TextView>(R.id.headphone_name_text_view)
        headphoneNameTextView.text = name

        // Adjust menu item name, if the device is a remote device.
        if (name == "Xelento wireless" || name == "Blue Byrd" || name == "Blue Byrd ANC") {
            // For three specific device names, the touch tab is retitled to the remote screen
            // title.
            findViewById<BottomNavigationView>(R.id.bottom_navigation)
                .menu.findItem(R.id.touch_item).setTitle(R.string.screen_title_remote)
        }
    }

    /**
     * Picks one of five icons in steps of 20. For example, 35 fails the 0..20 range and meets <=
     * 40, giving icon_battery40; 100 gives icon_battery100, and any level above 100 falls through
     * to resource id 0.
     */
    private fun updateBatteryLevel(batteryLevel: Int) {
        val batteryStateImageView = findViewById<ImageView>(R.id.headphone_battery_state_image_view)

        // Get new battery level image.
        val resId =
            if (batteryLevel in 0..20) R.mipmap.icon_battery20
            else if (batteryLevel <= 40) R.mipmap.icon_battery40
            else if (batteryLevel <= 60) R.mipmap.icon_battery60
            else if (batteryLevel <= 80) R.mipmap.icon_battery80
            else if (batteryLevel <= 100) R.mipmap.icon_battery100
            else 0

        // Set new battery level image.
        batteryStateImageView.setImageResource(resId)
    }

    /**
     * Tabs pass no back stack flag, so showFragment first clears any detail screens.
     */
    private fun showSoundProfileTab() {
        showFragment(TransactionContainer.TAG, TransactionContainer.newInstance())
    }

    private fun showStatisticsTab() {
        showFragment(EarPatronFragment.TAG, EarPatronFragment.newInstance())
    }

    private fun showTouchTab() {
        showFragment(TouchSettingsFragment.TAG, TouchSettingsFragment.newInstance())
    }

    private fun showInformationTab() {
        showFragment(InformationOverviewFragment.TAG, InformationOverviewFragment.newInstance())
    }

    /**
     * Detail screens pass true, so Back returns to the tab underneath.
     */
    private fun onOpenHeadphoneInformation() {
        showFragment(
            HeadphoneInformationFragment.TAG,
            HeadphoneInformationFragment.newInstance(),
            true
        )
    }

    private fun onOpenShop() {
        showFragment(
            WebViewFragment.ShopFragment.TAG,
            WebViewFragment.ShopFragment.newInstance(),
            true
        )
    }

    private fun onOpenFacebookFanPage() {
        showFragment(
            WebViewFragment.FacebookFanPageFragment.TAG,
            WebViewFragment.FacebookFanPageFragment.newInstance(),
            true
        )
    }

    private fun onOpenContactInformation() {
        showFragment(
            ContactInformationFragment.TAG,
            ContactInformationFragment.newInstance(),
            true
        )
    }

    private fun onOpenFaq() {
        showFragment(
            WebViewFragment.FaqFragment.TAG,
            WebViewFragment.FaqFragment.newInstance(),
            true
        )
    }

    private fun onOpenPrivacyPolicy() {
        showFragment(
            WebViewFragment.PrivacyPolicyFragment.TAG,
            WebViewFragment.PrivacyPolicyFragment.newInstance(),
            true
        )
    }

    private fun onOpenImprint() {
        showFragment(
            WebViewFragment.ImprintFragment.TAG,
            WebViewFragment.ImprintFragment.newInstance(),
            true
        )
    }

    /**
     * Called from the disconnect prompt's positive button; the prompt stays open until a
     * Reconnected event or onDestroy.
     */
    internal fun onDisconnectConfirmClicked() {
        mViewModel.onDisconnectHeadphoneConfirmed()
    }

    private fun showDisconnectedDialog() {
        // Keeps repeated Disconnected events from calling show again on a visible dialog.
        if (!mDisconnectPrompt.isShowing) {
            mDisconnectPrompt.show()
        }
    }

    private fun hideDisconnectedDialog() {
        mDisconnectPrompt.dismiss()
    }

    /**
     * Tab screens arrive with addToBackStack false and detail screens with true; the flag decides
     * both whether the stack is cleared first and whether this transaction is recorded.
     */
    private fun showFragment(tag: String, newInstance: Fragment, addToBackStack: Boolean = false) {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount

        if (!addToBackStack && backStackEntryCount > 0) {
            Log.d(TAG, "Try to show fragment without back stack although back stack is not empty; remove everything from back stack.")
            // Each popBackStack call queues one pop. For example, with two entries two pops are
            // queued ahead of the replace below, so the new tab ends up as the root.
            for (i in 1..backStackEntryCount) {
                Log.d(TAG, "back stack: pop")
                supportFragmentManager.popBackStack()
            }
        }

        // Reuses a fragment already registered under this tag; the caller builds newInstance
        // either way, and it is simply dropped in that case.
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: newInstance

        val ft = supportFragmentManager.beginTransaction()
        // Replace removes whatever fragment currently fills the container, and the tag set here is
        // what findFragmentByTag matches next time.
        ft.replace(R.id.fragment_container, fragment, tag)

        if (addToBackStack) {
            // The entry is named by the fragment tag, and the next tab selection pops it.
            ft.addToBackStack(tag)
        }

        ft.commit()
    }

    override fun onBackPressed() {
        when {
            // Pops one detail screen at a time until only a tab remains.
            supportFragmentManager.backStackEntryCount > 0 -> {
                supportFragmentManager.popBackStack()
            }
            supportFragmentManager.backStackEntryCount == 0 -> {
                // With an empty stack a tab is showing, so the user is asked before the activity
                // finishes.
                showCloseConfirmationDialog()
            }
            else -> super.onBackPressed()
        }
    }

    private var closeDialog: AlertDialog? = null

    private fun showCloseConfirmationDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.prompt_title_info))
        builder.setMessage(resources.getString(R.string.prompt_message_close_app))
        builder.setPositiveButton(resources.getString(R.string.action_close)) { _, _ ->
            Log.v(TAG, "AlertDialog clicked on close-button")
            finish()
        }
        builder.setNegativeButton(resources.getString(R.string.action_cancel)) { _, _ ->
            Log.v(TAG, "AlertDialog clicked on cancel-button")
        }

        // Keeps at most one close dialog open; the reference also lets onDestroy dismiss it.
        closeDialog?.dismiss()
        closeDialog = builder.show()
    }

    companion object {
        /**
         * Tag used for every log call in this activity.
         */
        internal val TAG: String = HomeActivity::class.java.simpleName

        private const val SET_TIMESTAMP_AFTER_DELAY_TIME_MS = 30000L

        /**
         * Builds a plain explicit intent with no extras; callers add any flags themselves.
         */
        fun getStartIntent(c: Context): Intent {
            return Intent(c, HomeActivity::class.java)
        }
    }
}
