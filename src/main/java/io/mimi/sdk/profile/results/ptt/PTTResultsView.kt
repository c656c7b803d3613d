/*
 * Shows a pure-tone test result as a two-ear audiogram plot with per-ear toggle switches, an
 * issues section, a date header and footer, a disclaimer, a sound player and a personalization
 * switch. Assigning pttResult pushes each ear's audiogram into the plot and rebuilds the issues
 * data. Attaching to a window wires the click handlers, reads the date and starts collecting the
 * processing view model's UI state. Both view models are resolved lazily through the view tree's
 * ViewModelStoreOwner, so any path that touches them needs the view attached to a tree that has
 * one. The ear toggle states survive save and restore through a Bundle that wraps the superclass
 * state.
 */
package io.mimi.sdk.profile.results.ptt

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiViewPttResultsBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.profile.processing.UiState
import io.mimi.sdk.profile.results.model.TestResultIssuesData
import io.mimi.sdk.profile.results.model.uiData
import io.mimi.sdk.profile.results.shared.showDisclaimer
import io.mimi.sdk.profile.results.utils.issues
import io.mimi.sdk.ux.util.UiUtils

import java.util.Calendar

/**
 * Custom view that is responsible for showing PTT test results.
 *
 * Allows to apply audiogram and issues data sourced from [MimiTestResults.MimiPTTTestResult] object.
 *
 * **Important** requires instance of [ViewModelStoreOwner] when attached to window,
 * or a crash will be thrown.
 */
class PTTResultsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ViewModelStoreOwner {

    /**
     * Receives the current issues data when the issues section is tapped; nothing is invoked while
     * pttIssues is null.
     */
    internal var onTestIssuesClicked: (TestResultIssuesData) -> Unit = { }

    private var pttIssues: TestResultIssuesData? = null
        /**
         * Visibility follows the value: a null value, or data whose uiData() is empty, hides the
         * issues group.
         */
        private set(value) {
            field = value
            binding.pttIssuesGroup.isVisible = value?.uiData()?.isNotEmpty() ?: false
        }

    /**
     * Represents all data needed to setup ptt results view UI.
     *
     * Changing this value will override previously set data.
     */
    var pttResult: MimiTestResults.MimiPTTTestResult? = null
        set(value) {
            // A null value clears both ear plots, disables both switches and sets pttIssues to
            // null, which hides the issues group.
            field = value
            setLeftEarResult(value?.getEarResultData(MimiTestResults.EarType.LEFT))
            setRightEarResult(value?.getEarResultData(MimiTestResults.EarType.RIGHT))
            // The issues set is paired with the result's timestamp so the tap handler receives
            // both.
            pttIssues = value?.let { TestResultIssuesData(it.toIssues(), it.timestamp) }
        }

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child during
     * construction.
     */
    private val binding = MimiViewPttResultsBinding.inflate(LayoutInflater.from(context), this, true)

    override val viewModelStore: ViewModelStore = ViewModelStore()

    // Resolved lazily from the view tree's ViewModelStoreOwner, which is only available once attached.
    private val viewModelProvider: ViewModelProvider by lazy {
        // requireNotNull throws IllegalArgumentException on the first access of either view model
        // if the view tree has no owner.
        ViewModelProvider(
            requireNotNull(findViewTreeViewModelStoreOwner()) { "ViewModelStoreOwner cannot be null" }
        )
    }

    private val pttResultsViewModel: PttResultsViewModel by lazy {
        viewModelProvider[PttResultsViewModel::class.java]
    }

    private val processingViewModel: ProcessingViewModel by lazy {
        viewModelProvider[ProcessingViewModel::class.java]
    }

    internal var testAgainRequestDispatcher: () -> Unit = { }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupViews()
        // Collection is started from CREATED on the tree's lifecycle owner; if no owner is found,
        // the UI state is not observed at all.
        findViewTreeLifecycleOwner()?.launchOnLifecycle(Lifecycle.State.CREATED) {
            processingViewModel.uiState.collect { uiState ->
                when (uiState) {
                    is UiState.ProcessingSessionAvailable -> {
                        binding.personalizationSwitch.isEnabled = true
                        // The switch and the player both follow the session's enabled flag.
                        binding.personalizationSwitch.isChecked = uiState.isEnabled
                        binding.mimiPlayerView.handlePersonalizationEnabled(uiState.isEnabled)
                    }
                    is UiState.ProcessingSessionUnavailable -> {
                        // Unchecked and disabled, since there is no session to personalize.
                        binding.personalizationSwitch.isChecked = false
                        // The unavailable case leaves the player view as it was.
                        binding.personalizationSwitch.isEnabled = false
                    }
                    else -> Unit
                }
            }
        }
        // An appear event is tracked on each attach, paired with the disappear event sent before
        // super in onDetachedFromWindow.
        pttResultsViewModel.trackResultsAppear()
    }

    override fun onDetachedFromWindow() {
        pttResultsViewModel.trackResultsDisappear()
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A Bundle here comes from onSaveInstanceState; a missing toggle key defaults to the ear
        // being active.
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(BUNDLE_SUPERSTATE))
            setLeftEarActive(state.getBoolean(BUNDLE_LEFT_EAR_TOGGLE, true))
            setRightEarActive(state.getBoolean(BUNDLE_RIGHT_EAR_TOGGLE, true))
        } else {
            // Any other state leaves both ears active and is passed to the superclass unchanged.
            setLeftEarActive(true)
            setRightEarActive(true)
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Wraps the superclass state so the ear switch states can be stored beside it;
     * onRestoreInstanceState unwraps it by the same key.
     */
    override fun onSaveInstanceState(): Bundle {
        return Bundle().apply {
            putParcelable(BUNDLE_SUPERSTATE, super.onSaveInstanceState())
            putBoolean(BUNDLE_LEFT_EAR_TOGGLE, binding.leftEarPlotSwitch.isChecked)
            putBoolean(BUNDLE_RIGHT_EAR_TOGGLE, binding.rightEarPlotSwitch.isChecked)
        }
    }

    private fun setupMediaPlayer() = binding.run {
        // When the player is hidden, no play listener is registered.
        if (pttResultsViewModel.shouldShowSoundPlayer()) {
            mimiPlayerView.setOnPlaySelected { isEnabledState ->
                pttResultsViewModel.trackPlaySet(isEnabledState)
            }
        } else {
            mimiPlayerView.isGone = true
        }
    }

    /**
     * Runs on every attach, so the listeners and header text are assigned again each time.
     */
    private fun setupViews() {
        binding.apply {
            leftEarPlotSwitch.earType = MimiTestResults.EarType.LEFT
            rightEarPlotSwitch.earType = MimiTestResults.EarType.RIGHT

            with(UiUtils) {
                // Clicks on a disabled ear switch are ignored by the toggle methods.
                this@apply.leftEarPlotSwitch.onClick { toggleLeftEarActiveIfEnabled() }
                this@apply.rightEarPlotSwitch.onClick { toggleRightEarActiveIfEnabled() }
                this@apply.pttIssuesSection.pttIssuesRoot.onTap { pttIssues?.let(onTestIssuesClicked) }
                this@apply.personalizationSwitch.onClick {
                    // Both the tracking call and the action use the switch's isChecked value at
                    // click time.
                    processingViewModel.trackPersonalizationToggle(personalizationSwitch.isChecked)
                    processingViewModel.onAction(ProcessingViewModel.Action.SwitchUserPersonalization(personalizationSwitch.isChecked))
                }
                this@apply.testAgainBtn.setOnClickListener {
                    pttResultsViewModel.trackTestAgainClicked()
                    testAgainRequestDispatcher.invoke()
                }
                this@apply.disclaimerBtn.onTap { showPttDisclaimer() }
            }

            // The header and footer are read from pttResult at attach time; with no result, both
            // are empty.
            val headerText = pttResult?.getLatestDate() ?: ""
            mimiPttLastTestHeaderTxt.text = headerText
            mimiPttLastTestFooterTxt.text = headerText

            setupMediaPlayer()
        }
    }

    /**
     * Calendar reads the timestamp as epoch milliseconds, and the date is formatted as two-digit
     * day, two-digit month and four-digit year, separated by dots, in the device's default time
     * zone.
     */
    private fun MimiTestResults.MimiPTTTestResult.getLatestDate(): String {
        val calendar = Calendar.getInstance().apply { this.timeInMillis = timestamp }
        return DateFormat.format("dd.MM.yyyy", calendar).toString()
    }

    /**
     * With data, the switch is enabled only if the audiogram has points; null clears this ear's
     * plot data and disables its switch.
     */
    private fun setLeftEarResult(resultData: MimiTestResults.MimiPTTTestResultData?) {
        resultData?.let {
            binding.apply {
                audiogramPlot.leftEarData = resultData.audiogram
                leftEarPlotSwitch.isEnabled = resultData.audiogram.isNotEmpty()
            }
        } ?: run {
            binding.audiogramPlot.leftEarData = emptyList()
            binding.leftEarPlotSwitch.isEnabled = false
        }
    }

    /**
     * Follows the same rules as setLeftEarResult, for the right ear.
     */
    private fun setRightEarResult(resultData: MimiTestResults.MimiPTTTestResultData?) {
        resultData?.let {
            binding.apply {
                audiogramPlot.rightEarData = resultData.audiogram
                rightEarPlotSwitch.isEnabled = resultData.audiogram.isNotEmpty()
            }
        } ?: run {
            binding.audiogramPlot.rightEarData = emptyList()
            binding.rightEarPlotSwitch.isEnabled = false
        }
    }

    private fun toggleLeftEarActiveIfEnabled() {
        if (binding.leftEarPlotSwitch.isEnabled) {
            // Flips the switch's current checked state, so the plot and the switch stay in step.
            setLeftEarActive(!binding.leftEarPlotSwitch.isChecked)
        }
    }

    /**
     * Sets the plot visibility and the switch together and records a tracking event, on restore as
     * well as on click.
     */
    private fun setLeftEarActive(active: Boolean) {
        binding.audiogramPlot.leftEarActive = active
        binding.leftEarPlotSwitch.isChecked = active
        pttResultsViewModel.trackLeftEarVisualizationToggled(active)
    }

    private fun toggleRightEarActiveIfEnabled() {
        if (binding.rightEarPlotSwitch.isEnabled) {
            setRightEarActive(!binding.rightEarPlotSwitch.isChecked)
        }
    }

    private fun setRightEarActive(active: Boolean) {
        binding.audiogramPlot.rightEarActive = active
        binding.rightEarPlotSwitch.isChecked = active
        pttResultsViewModel.trackRightEarVisualizationToggled(active)
    }

    private fun showPttDisclaimer() {
        showDisclaimer(
            context.getString(R.string.mimi_disclaimer_title),
            context.getString(R.string.mimi_disclaimer_body),
        )
        pttResultsViewModel.trackResultDisclaimerAppear()
    }

    fun stopMediaPlayerAudio() {
        binding.mimiPlayerView.stopAudio()
    }

    /**
     * Merges the issues of each per-ear result into one set, so an error reported for both ears
     * appears once.
     */
    private fun MimiTestResults.MimiPTTTestResult.toIssues(): Set<MimiTestResultError> = with(results) {
        flatMap { it.issues() }.toSet()
    }

    companion object {
        /**
         * Keys used only inside this view's saved-state Bundle.
         */
        private const val BUNDLE_SUPERSTATE = "BUNDLE_SUPERSTATE"
        private const val BUNDLE_LEFT_EAR_TOGGLE = "BUNDLE_LEFT_EAR_TOGGLE"
        private const val BUNDLE_RIGHT_EAR_TOGGLE = "BUNDLE_RIGHT_EAR_TOGGLE"
    }
}
