/*
 * Shows the headphone settings list and its prompt dialogs, driven by SettingsFragmentModel. The
 * model is fetched in onActivityCreated and observed with the view lifecycle owner. Each Data
 * emission rebuilds the list through SettingsListBuilder, attaches the model to item models,
 * submits the list to the adapter, toggles the loading view and shows or dismisses one dialog per
 * Prompt. Dialogs are cached by prompt so later emissions can update the same dialog, and all are
 * dismissed in onDestroy. Resume and pause are forwarded to the model.
 */
package bd.settings.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import bd.headphone.property.BdProperty
import bd.settings.BuildConfig
import bd.settings.R
import bd.settings.SettingsModule
import bd.settings.ui.SettingsFragmentModel.Prompt
import bd.styles.BdFragment
import bd.styles.updateToolbar
import bd.styles.view
import bd.update.UpdateInfo
import bd.utils.TrackingEvent
import bd.utils.get
import bx.extension.on
import bx.extension.showing
import bx.logging.Log

internal class SettingsFragment : BdFragment(R.layout.fragment_headphone_information) {

    /**
     * Holds at most one dialog per prompt, so factory-reset results and firmware text can be
     * written into the dialog already on screen.
     */
    private val dialogs = mutableMapOf<Prompt, Dialog>()
    private val settingsAdapter by lazy { SettingsListAdapter() }

    /**
     * Assigned in onActivityCreated, which the fragment lifecycle runs before onResume and onPause
     * use it.
     */
    private lateinit var model: SettingsFragmentModel

    override fun onResume() {
        super.onResume()
        model.onResume()
    }

    override fun onPause() {
        model.onPause()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.on<RecyclerView>(R.id.list).isFocusable = false
        view.on<RecyclerView>(R.id.list).adapter = settingsAdapter
        // The hint is visible only in builds where TEST_OPTIONS is set.
        view.on<View>(R.id.hint).showing = BuildConfig.TEST_OPTIONS
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        model = ViewModelProvider(this).get(SettingsFragmentModel::class.java)
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // update never touches a missing view.
        model.observe(viewLifecycleOwner) { update(it) }
        updateToolbar(R.string.information_label_your_headphone)
        SettingsModule.onTrack(TrackingEvent.ScreenChange("headphone_information", this))
    }

    override fun onDestroy() {
        // Every cached dialog is dismissed and the map emptied so none outlives the fragment.
        dialogs.entries.forEach { (_, d) -> d.dismiss() }
        dialogs.clear()
        super.onDestroy()
    }

    private fun update(data: SettingsFragmentModel.Data) {
        val list =
            context?.let { context ->
                SettingsListBuilder(context, data).toList().apply {
                    // Only items that are SettingsListViewHolder.Model get the model attached,
                    // which lets their user actions reach it.
                    mapNotNull { item -> if (item is SettingsListViewHolder.Model) item else null }.forEach { it.attach(model) }
                }
            } ?: return
        settingsAdapter.submitList(list)
        // The spinner appears only for an empty list with no cached data; an empty list with
        // cached data keeps it hidden.
        val loading = list.isEmpty() && !SettingsFragmentModel.hasCachedData
        (view?.let { it.view<View>(R.id.loading) })?.also { it.showing = loading }
        if (loading) Log.warn { "loading? $loading" }
        update(data, Prompt.Disconnect) { with(SettingsFragmentDialogs) { disconnect(model) } }
        update(data, Prompt.FactoryReset) { with(SettingsFragmentDialogs) { factoryReset(model) } }
        update(data, Prompt.LhdcHint) { with(SettingsFragmentDialogs) { lhdcHint(model) } }
        update(data, Prompt.LhdcInfo) { with(SettingsFragmentDialogs) { lhdcInfo(model) } }
        update(data, Prompt.Retry) { with(SettingsFragmentDialogs) { retry(model) } }
        update(data, Prompt.UpdateAvailable) { with(SettingsFragmentDialogs) { updateAvailable(model) } }
        update(data, Prompt.VoicePrompts) { with(SettingsFragmentDialogs) { voicePrompts() } }
        // An error outranks a true value, and the outcome is shown only if the factory-reset
        // dialog already exists.
        if (data.states[BdProperty.FactoryReset]?.error != null) {
            dialogs[Prompt.FactoryReset]?.also(SettingsFragmentDialogs::showFactoryResetFailure)
        } else if (data.states[BdProperty.FactoryReset]?.value == true) {
            dialogs[Prompt.FactoryReset]?.also(SettingsFragmentDialogs::showFactoryResetSuccess)
        }
        (data[BdProperty.UpdateAvailable].value as? UpdateInfo.Device)?.also(::updateUpdateDialog)
    }

    /**
     * Fills the open update dialog's info text with the device type and current version; without
     * that dialog nothing changes.
     */
    private fun updateUpdateDialog(update: UpdateInfo.Device) {
        val dialog = dialogs[Prompt.UpdateAvailable]?.findViewById<TextView>(R.id.info)
        dialog?.text = getString(R.string.prompt_message_firmware_update_available, update.deviceType, update.currentVersion.version)
    }

    // Shows the prompt's dialog (created once) while the prompt is active, otherwise dismisses it.
    private fun update(data: SettingsFragmentModel.Data, prompt: Prompt, create: () -> Dialog) {
        // A deactivated prompt's dialog is removed from the map, so its next activation builds a
        // new dialog instead of reusing the dismissed one.
        if (data.prompts[prompt]) (dialogs[prompt] ?: create().also { dialogs[prompt] = it }).show()
        else dialogs.remove(prompt)?.dismiss()
    }
}
