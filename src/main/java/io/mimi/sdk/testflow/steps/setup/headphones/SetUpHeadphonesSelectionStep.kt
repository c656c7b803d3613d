/*
 * Shows the headphone catalogue as a single-choice list and passes the chosen headphone on before
 * the flow moves to the next step. onCreate reports that the step appeared, inflates the content
 * and leaves the Next button disabled. It then starts load(), which asks MimiCore's tests
 * controller for headphones of every connection type inside a coroutine. On success the list gets
 * a new Adapter; on failure the title shows an error that reloads when tapped. The field selected
 * is shared by the rows, which draw their radio state from it, and by the Next button, which reads
 * it on tap.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentSelectHeadsetBinding
import io.mimi.sdk.testflow.databinding.MimiSelectHeadphoneItemViewBinding
import io.mimi.sdk.testflow.steps.TestFlowStep
import io.mimi.sdk.testflow.steps.analytics.*
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.launch

/** Lists the calibrated headphones of the catalogue; the one picked is the one the test uses. */
internal class SetUpHeadphonesSelectionStep(
    private val context: Context,
    private val onHeadPhoneLoaded: (Headphone) -> Unit,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestSetupHeadphonesSelectionAppearsUseCase: TrackTestSetupHeadphonesSelectionAppearsUseCase,
    private val trackTestSetupHeadphonesLoadAttemptUseCase: TrackTestSetupHeadphonesLoadAttemptUseCase,
    private val trackTestSetupHeadphonesLoadUseCase: TrackTestSetupHeadphonesLoadUseCase,
    private val trackTestSetupHeadphonesSelectionUseCase: TrackTestSetupHeadphonesSelectionUseCase,
    private val trackTestSetupHeadphonesLoadFailureUseCase: TrackTestSetupHeadphonesLoadFailureUseCase,
    private val trackTestSetupHeadphonesCalibrationInfoUseCase: TrackTestSetupHeadphonesCalibrationInfoUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : TestFlowStep() {
    /**
     * Null until the first row tap, so until then Next stays disabled and its tap handler does
     * nothing.
     */
    private var selected: Headphone? = null

    override fun onCreate() {
        trackTestSetupHeadphonesSelectionAppearsUseCase()
        val binding = content.inflate(R.layout.mimi_content_select_headset, MimiContentSelectHeadsetBinding::bind)
        buttons.actionButton.setText(R.string.mimi_generic_action_next)
        buttons.actionButton.isEnabled = false
        buttons.actionButton.onTap {
            // The selection is reported and handed to onHeadPhoneLoaded before next() is called,
            // so the callback has run by the time the flow advances.
            selected?.let { trackTestSetupHeadphonesSelectionUseCase(true, it); onHeadPhoneLoaded(it); next() }
        }
        binding.calibratedHeadphonesRV.layoutManager = LinearLayoutManager(context)
        // A local function, so the error title's tap handler can call it again; each failed
        // attempt installs a fresh handler.
        fun load() {
            launch {
                trackTestSetupHeadphonesLoadAttemptUseCase()
                try {
                    val headphones = MimiCore.testsController.loadHeadphones(Headphone.ConnectionType.ALL)
                    trackTestSetupHeadphonesLoadUseCase()
                    // Each successful load installs a new adapter; selected is not cleared, so an
                    // earlier pick stays checked if it is equal to an entry in the new list.
                    binding.calibratedHeadphonesRV.adapter = Adapter(headphones)
                } catch (e: Exception) {
                    trackTestSetupHeadphonesLoadFailureUseCase(e)
                    // The list stays empty: the failure is shown, and a tap on it loads the catalogue again.
                    binding.CalibratedHeadphonesTitle.text = context.getString(R.string.mimi_flow_setup_headphone_selection_item_error_title) +
                        "\n" + context.getString(R.string.mimi_flow_setup_headphone_selection_item_error_subtitle)
                    // The text and the listener are cleared before reloading, so the title is
                    // blank during the retry and further taps start no extra loads; a new failure
                    // sets both again.
                    binding.CalibratedHeadphonesTitle.onTap { binding.CalibratedHeadphonesTitle.text = null; binding.CalibratedHeadphonesTitle.setOnClickListener(null); load() }
                }
            }
        }
        load()
    }

    /**
     * Creates rows from one item layout and keeps no per-row state, since every bind reads from
     * items and selected.
     */
    private inner class Adapter(val items: List<Headphone>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size
        /**
         * The holder is an empty anonymous subclass; onBindViewHolder gets the views again with
         * bind(itemView) instead of keeping a binding in the holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            MimiSelectHeadphoneItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            MimiSelectHeadphoneItemViewBinding.bind(holder.itemView).apply {
                headphoneModelName.text = item.displayName
                headphoneManufacturerName.text = item.manufacturer
                // The radio state comes from Headphone equality with the current pick, not from
                // the row's position.
                headphoneRB.isChecked = item == selected
                // notifyDataSetChanged rebinds every row, so the row that was checked before is
                // unchecked in the same pass.
                root.onTap { selected = item; buttons.actionButton.isEnabled = true; notifyDataSetChanged() }
            }
        }
    }
}
