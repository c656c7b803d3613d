package bd.settings.colorpicker

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import bd.headphone.HeadphoneData
import bd.headphone.property.BdProperty
import bd.settings.R
import bd.settings.SettingsModule
import bd.utils.BdViewModel

/**
 * User actions sent to ColorPickerModel.onIntent; a colour is RGB with the alpha bits cleared.
 */
sealed class ColorPickerIntent {
    /**
     * Without a new colour nothing is written and the screen stays open.
     */
    object SaveAndQuit : ColorPickerIntent()
    /**
     * RGB only; the fragment clears the alpha bits before sending.
     */
    data class ColorSelected(val color: Int) : ColorPickerIntent()
}

/**
 * Defaults describe the screen before any headphone colour is known. [closed] once the saved
 * colour has been read back from the headphone.
 */
data class ColorPickerState(
    @ColorRes val initialColorRes: Int = R.color.miy_orange,
    @ColorInt val headphoneColorValue: Int? = null,
    @ColorInt val selectedColor: Int? = null,
    val loading: Boolean = false,
    val closed: Boolean = false,
)

/**
 * The light guide (LGS) colour of the headphone, BdProperty.LgsColorValue: read on start, written
 * on save when the user picked another colour.
 */
class ColorPickerModel(
    private val headphone: HeadphoneData = SettingsModule.onResolve(HeadphoneData::class.java) as HeadphoneData,
) : BdViewModel<ColorPickerState>(ColorPickerState(loading = true)) {

    /**
     * Read once at construction. On failure only loading clears, so the fragment falls back to the
     * selected colour or the resource default.
     */
    init {
        headphone.first(BdProperty.LgsColorValue).map { it as Int }.subscribe(
            { color -> update { copy(headphoneColorValue = color, loading = false) } },
            { update { copy(loading = false) } }
        ).autoDispose("read")
    }

    fun onIntent(intent: ColorPickerIntent) {
        when (intent) {
            is ColorPickerIntent.ColorSelected -> update { copy(selectedColor = intent.color) }
            // A save is a no-op unless the user picked a colour other than the headphone's.
            ColorPickerIntent.SaveAndQuit -> data.value.selectedColor?.takeIf { it != data.value.headphoneColorValue }?.let { color ->
                update { copy(loading = true) }
                // The colour is read back after the write so headphoneColorValue holds what the
                // headphone stored. closed is set only after that read succeeds.
                headphone.write(BdProperty.LgsColorValue, color).andThen(headphone.first(BdProperty.LgsColorValue)).map { it as Int }
                    .autoSubscribe("write") { saved -> update { copy(headphoneColorValue = saved, loading = false, closed = true) } }
            }
        }
    }
}
