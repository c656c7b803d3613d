/*
 * Shows a colour wheel for the headphone's light colour and passes only the user's own picks to
 * ColorPickerModel, as RGB values. Each new state repaints the ring and resets the wheel; a closed
 * state leaves the screen. The toolbar's save action sends SaveAndQuit and is set again on every
 * onResume.
 */
package bd.settings.colorpicker

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import bd.settings.R
import bd.styles.GO_BACK
import bd.styles.model
import bd.styles.updateToolbar
import top.defaults.colorpicker.ColorObserver
import top.defaults.colorpicker.ColorPickerView

class ColorPickerFragment : Fragment(R.layout.fragment_color_picker) {

    companion object {
        val TAG = ColorPickerFragment::class.java.simpleName

        fun newInstance(): ColorPickerFragment {
            return ColorPickerFragment()
        }
    }

    private val viewModel by lazy { model<ColorPickerModel>() }

    private val colorObserver =
        ColorObserver { color, fromUser, _ ->
            sendToViewModel(color, fromUser)
        }

    private fun sendToViewModel(color: Int, fromUser: Boolean) {
        // drop the alpha channel, keep RGB only
        val rgbColor = color and 0xFFFFFF

        // Changes with fromUser false are dropped, so the wheel updates that handleState makes are
        // not reported back as selections.
        if (fromUser) {
            viewModel.onIntent(ColorPickerIntent.ColorSelected(rgbColor))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is attached before the state is observed, so the first state's wheel update
        // already meets the fromUser filter.
        requireView().findViewById<ColorPickerView>(R.id.color_picker)!!.subscribe(colorObserver)
        viewModel.observe(viewLifecycleOwner, ::handleState)
    }

    override fun onResume() {
        super.onResume()
        updateToolbar(R.string.color_picker_title, onNavigationIcon = GO_BACK,
            onActionButton = { viewModel.onIntent(ColorPickerIntent.SaveAndQuit) }, actionButtonLabel = R.string.color_picker_save)
    }

    private fun handleState(state: ColorPickerState) {
        Log.d(TAG, "new state: $state")
        if (state.closed) return GO_BACK(this)

        // The user's pick wins; otherwise the colour read from the headphone; otherwise the
        // default resource. For example, selected null and headphone 0x00FF00 give 0x00FF00, while
        // selected 0x112233 gives 0x112233 whatever the headphone holds.
        val intColor = when {
            state.headphoneColorValue != null && state.selectedColor == null -> {
                state.headphoneColorValue
            }
            else -> state.selectedColor ?: requireContext().getColor(state.initialColorRes)
        }

        // Stored colours have no alpha, so full opacity is restored for drawing: 0x3366CC becomes
        // 0xFF3366CC.
        setRingColor(intColor or 0xFF000000.toInt())
        requireView().findViewById<ColorPickerView>(R.id.color_picker)!!.setInitialColor(intColor)
    }

    private fun setRingColor(color: Int) {
        val hexColor = Integer.toHexString(color).uppercase()
        Log.v(TAG, "Set color to ring: #$hexColor")

        val ring = requireView().findViewById<View>(R.id.color_ring)!!
        val background = ring.background as? GradientDrawable
        background?.also {
            // 24 dp as pixels: at density 2.0 the stroke is 48 px. If the ring's background is not
            // a GradientDrawable, nothing is drawn.
            val strokeWidth = (resources.displayMetrics.density * 24f).toInt()
            it.setStroke(strokeWidth, color)
        }
    }
}
