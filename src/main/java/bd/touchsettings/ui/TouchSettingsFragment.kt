/*
 * Renders the touch settings in Compose from the state that TouchSettingsFragmentModel emits, and
 * turns the model's prompts into confirmation dialogs. Each state rebuilds the whole content:
 * items flattens the state into an ordered list of rows, and update draws each row by its type.
 * Taps go back to the model. Its prompts stream asks for confirmation before the custom preset is
 * replaced or the controls are reset. Both the subscription and each dialog are ended through
 * autoDispose.
 */
package bd.touchsettings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import bd.styles.BdFragment
import bd.styles.MenuItem
import bd.styles.MiyDivider
import bd.styles.MiyToolbar
import bd.styles.compose
import bd.styles.model
import bd.touchsettings.R
import bd.touchsettings.TouchSettingsModule
import bd.touchsettings.ui.compose.Help
import bd.touchsettings.ui.compose.HeadphoneImage
import bd.touchsettings.ui.compose.Presets
import bd.touchsettings.ui.compose.RemoteFunction
import bd.touchsettings.ui.compose.Sensitivity
import bd.touchsettings.ui.compose.`ComposableSingletons$TouchOptionsKt`
import bd.headphone.property.InputPatterns
import bx.system.Disposable

/**
 * The home screen's Touch tab: the headphone, the touch options, the control presets and help.
 */
class TouchSettingsFragment : BdFragment(R.layout.layout_compose) {

    private val model: TouchSettingsFragmentModel by lazy { model(TouchSettingsFragmentModel::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model.observe(viewLifecycleOwner, ::update)
        // A prompt that arrives while the fragment has no activity is dropped. Otherwise an
        // InputPatterns asks to discard the custom preset in its favour, and anything else (Unit)
        // asks to reset the controls.
        val prompts = model.prompts.subscribe { prompt ->
            val activity = activity ?: return@subscribe
            when (prompt) {
                is InputPatterns -> activity.confirmCustomDiscard(prompt, model)
                else -> activity.confirmDefaultControls(model)
            }.autoDispose("prompt")
        }
        // Wraps the Rx subscription as a Disposable so that autoDispose can end it.
        object : Disposable {
            override fun dispose() = prompts.dispose()
        }.autoDispose("prompts")
    }

    /**
     * Loading gives a single row. Otherwise, take a state with no sensitivity value, showPresets
     * false, two functions and no headphone. Its rows are image, options, divider, the two
     * functions and the spacer: six in all.
     */
    private fun items(state: TouchSettingsState): List<TouchSettingsItem> = if (state.loading) listOf(TouchSettingsItem.LoadingItem) else
        listOfNotNull(
            TouchSettingsItem.ImageItem(state.headphone),
            TouchSettingsItem.OptionsItem(state),
            TouchSettingsItem.DividerItem,
            state.sensitivity.valueOrNull()?.let { TouchSettingsItem.TouchSensitivityItem(it) },
            TouchSettingsItem.PresetsItem(state.presets, state.selectedPreset).takeIf { state.showPresets },
        ) + state.functions.map { TouchSettingsItem.RemoteFunctionItem(it) } +
            listOfNotNull(TouchSettingsItem.SpacerItem, state.headphone?.let { TouchSettingsItem.HelpItem(it) })

    private fun update(state: TouchSettingsState) = compose { Column {
        // Falls back to the generic touch title while no headphone is known.
        MiyToolbar(title = state.headphone?.screenTitle() ?: R.string.screen_title_touch)
        LazyColumn(Modifier.fillMaxSize()) {
            // The outer items is LazyColumn's; the inner one is this fragment's row builder.
            items(items(state)) { item ->
                when (item) {
                    TouchSettingsItem.LoadingItem -> ComposableSingletonsTouchSettingsFragmentKt.`lambda-1`(this)
                    TouchSettingsItem.SpacerItem -> ComposableSingletonsTouchSettingsFragmentKt.`lambda-2`(this)
                    TouchSettingsItem.DividerItem -> MiyDivider()
                    is TouchSettingsItem.ImageItem -> item.headphone?.let { HeadphoneImage(it) }
                    is TouchSettingsItem.OptionsItem -> Options(item.state)
                    is TouchSettingsItem.TouchSensitivityItem -> Sensitivity(item.sensitivity) {}
                    is TouchSettingsItem.PresetsItem -> Presets(item.presets, item.selected, model)
                    is TouchSettingsItem.PresetItem -> Presets(listOf(item.preset), item.preset.id, model)
                    is TouchSettingsItem.RemoteFunctionItem -> RemoteFunction(item.function) {}
                    is TouchSettingsItem.HelpItem -> Help { activity?.let { TouchSettingsModule.onOpenManual(it, item.headphone) } }
                }
            }
        }
    } }

    @Composable
    private fun Options(state: TouchSettingsState) {
        // factory inflates the options layout once. update binds the current state and model to
        // that layout whenever Options runs with a new state.
        AndroidView(
            factory = { LayoutInflater.from(it).inflate(R.layout.layout_touch_options, null) },
            update = { it.bindOptions(state, model) },
        )
        // resetToDefaultControls only emits Unit on prompts. So this tap opens the reset
        // confirmation through the subscriber in onViewCreated and writes nothing itself.
        MenuItem(onClick = model::resetToDefaultControls, content = `ComposableSingletons$TouchOptionsKt`.lambda_1)
    }
}
