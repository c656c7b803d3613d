/*
 * Shows a color wheel and a preview ring for picking a headphone color, backed by a view model
 * shared across the activity. Wheel changes flagged fromUser go to the view model as ColorSelected
 * intents, and the toolbar's right button sends SaveAndQuit. The view model is fetched in
 * onActivityCreated, and its state stream drives handleState, which repaints the ring and resets
 * the wheel. The click and color listeners are attached in onViewCreated but reach the lateinit
 * viewModel, so they need onActivityCreated to have set it first.
 */
package com.cyrefen.android.screens.headphone.colorpicker

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.customviews.TitleTextView
import com.cyrefen.android.tracking.TrackingManager
import bd.earpatron.ui.ColorHelper
import com.cyrefen.android.utils.ScreenHelper
import javax.inject.Inject
import top.defaults.colorpicker.ColorObserver
import top.defaults.colorpicker.ColorPickerView

class ColorPickerFragment : Fragment(R.layout.fragment_color_picker) {

    companion object {
        val TAG = ColorPickerFragment::class.java.simpleName

        fun newInstance(): ColorPickerFragment {
            return ColorPickerFragment()
        }
    }

    @Inject
    lateinit var tracker: TrackingManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ColorPickerViewModel

    private val stateObserver = Observer<ColorPickerState> { state ->
        handleState(state)
    }

    private val colorObserver =
        ColorObserver { color, fromUser, _ ->
            sendToViewModel(color, fromUser)
        }

    /**
     * Changes the wheel makes on its own are dropped, so only user moves become selections; for
     * example 0x80FF8800 is sent as 0xFF8800.
     */
    private fun sendToViewModel(color: Int, fromUser: Boolean) {
        // drop the alpha channel, keep RGB only
        val rgbColor = color and 0xFFFFFF

        if (fromUser) {
            viewModel.onIntent(ColorPickerIntent.ColorSelected(rgbColor))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()

        requireView().findViewById<Button>(R.id.right_button).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                viewModel.onIntent(ColorPickerIntent.SaveAndQuit)
            }
        }

        requireView().findViewById<ColorPickerView>(R.id.color_picker).subscribe(colorObserver)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no activity attached, neither injection nor the view model lookup happens, and the
        // lateinit fields stay unset.
        activity?.let { activity ->
            (activity.application as CyrefenApplication).appComponent.inject(this)

            // Scoping to the activity rather than the fragment keeps the same view model instance,
            // and its state, across fragment re-creation.
            viewModel = ViewModelProviders.of(activity, viewModelFactory)[ColorPickerViewModel::class.java]
            // The fragment is the lifecycle owner, so updates stop once it is destroyed.
            viewModel.dataSource.observe(this, stateObserver)
        }
    }

    private fun setupAppBar() {
        (activity as? AppCompatActivity)?.setSupportActionBar(requireView().findViewById(R.id.toolbar))
        requireView().findViewById<ImageButton>(R.id.left_view).setOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<TitleTextView>(R.id.title_text_view).apply {
            setText(R.string.settings_label_color_selection)
        }
    }

    private fun handleState(state: ColorPickerState) {
        Log.d(TAG, "new state: $state")

        // A stored headphone color wins only while no selection exists; for example, headphone
        // 0x00FF00 with selectedColor 0x0000FF resolves to 0x0000FF, and with both null the color
        // resource is used.
        val intColor = when {
            state.headphoneColorValue != null && state.selectedColor == null -> {
                state.headphoneColorValue
            }
            else -> state.selectedColor ?: requireContext().getColor(state.initialColorRes)
        }

        setRingColor(ColorHelper.argbFromRgb(intColor))
        requireView().findViewById<ColorPickerView>(R.id.color_picker).setInitialColor(intColor)
    }

    private fun setRingColor(color: Int) {
        val hexColor = Integer.toHexString(color).uppercase()
        Log.v(TAG, "Set color to ring: #$hexColor")

        val ring = requireView().findViewById<View>(R.id.color_ring)
        // If the ring's background is not a GradientDrawable, the ring is left unchanged.
        val background = ring.background as? GradientDrawable
        background?.also {
            // The stroke is fixed at 24dp, converted to pixels for the current screen density.
            val strokeWidth = ScreenHelper.dpToPixels(requireContext(), 24f).toInt()
            it.setStroke(strokeWidth, color)
        }
    }
}
