/*
 * Defines the row kinds of the touch settings screen and the View extensions that bind each kind.
 * bindPresets drives a pager of preset pages and updates the back and forward arrows. On each page
 * change it reports the page. Each page is built by bindPreset, which rebuilds its rows only when
 * the mapping list differs from the one kept in the view's tag. A Header mapping placed first in
 * every list makes a header row inflate before the entries. The other binders put options, remote
 * functions, the product image and sensitivity onto their views.
 */
package bd.touchsettings.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager2.widget.ViewPager2
import bd.headphone.BdHeadphone
import bd.headphone.property.InputPatterns
import bd.headphone.property.InputPatterns.Mapping
import bd.styles.icon
import bd.styles.image
import bd.styles.seek
import bd.styles.text
import bd.touchsettings.R
import bd.touchsettings.TouchRemoteFunction
import bx.extension.inflate
import bx.extension.on
import bx.extension.setGone
import bx.extension.setImageResourceSafely
import bx.extension.setShowing
import bx.extension.setVisible
import me.relex.circleindicator.CircleIndicator3

internal sealed interface TouchSettingsItem {

    object LoadingItem : TouchSettingsItem

    data class ImageItem(val headphone: BdHeadphone?) : TouchSettingsItem

    data class OptionsItem(val state: TouchSettingsState) : TouchSettingsItem

    data class TouchSensitivityItem(val sensitivity: Int) : TouchSettingsItem

    data class RemoteFunctionItem(val function: TouchRemoteFunction) : TouchSettingsItem

    object DividerItem : TouchSettingsItem

    object SpacerItem : TouchSettingsItem

    data class PresetsItem(val presets: List<InputPatterns>, val selected: String?) : TouchSettingsItem

    data class PresetItem(val preset: InputPatterns) : TouchSettingsItem

    data class HelpItem(val headphone: BdHeadphone) : TouchSettingsItem
}

/**
 * Matched with equals in inflateByType and bindMapping, where it selects the header layout and
 * skips all binding.
 */
private val Header = Mapping("", "", "")

fun View.bindHelp(openManual: () -> Unit) {
    on<View>(R.id.list_item_entry).setOnClickListener {
        openManual()
    }
}

fun View.bindOptions(state: TouchSettingsState, model: TouchSettingsFragmentModel) {
    // Index 0 is the disable-touch entry, shown only when that state has a value; its click passes
    // the switch's checked state as read at click time.
    on<View>(R.id.list_item_entry, 0) {
        setShowing(state.disableTouch.hasValue)
        val checkBox = on<SwitchCompat>(R.id.button) {
            isChecked = state.disableTouch.valueOrNull() == true
        }
        setOnClickListener {
            model.toggleTouch(checkBox.isChecked)
        }
    }
    on<View>(R.id.list_item_entry, 1) {
        setOnClickListener {
            model.resetToDefaultControls()
        }
    }

    // The second entry and its separator stay hidden
    on<View>(R.id.separator, 1).setShowing(false)
    on<View>(R.id.list_item_entry, 1).setShowing(false)
}

/**
 * Only FreeByrd headphones get an image, chosen by isGrey; a null or other headphone hides the
 * view.
 */
fun View.bindImage(it: BdHeadphone?): ImageView = image {
    if (it is BdHeadphone.FreeByrd && it.isGrey) {
        setImageResourceSafely(R.drawable.product_freebyrd_white, it.name)
    } else if (it is BdHeadphone.FreeByrd) {
        setImageResourceSafely(R.drawable.product_freebyrd_black, it.name)
    } else {
        setShowing(false)
    }
}

private fun inflateByType(group: ViewGroup, mapping: Mapping) = when (mapping) {
    Header -> group.inflate(R.layout.layout_touch_preset_header)
    else -> group.inflate(R.layout.layout_touch_preset_entry)
}

fun View.bindPreset(preset: InputPatterns) {
    text(R.id.name).setText(preset.name(context))

    on<LinearLayout>(R.id.list) {
        val list = listOf(Header) + preset.entries
        // The tag holds the last bound list, so binding an equal list again keeps the existing
        // child views instead of inflating them anew.
        if (tag != list) {
            removeAllViews()

            list.forEach { mapping ->
                val child = inflateByType(this, mapping)
                child.bindMapping(mapping)
                addView(child)
            }
            tag = list
        }
    }
}

private fun View.bindMapping(mapping: Mapping) {
    when (mapping) {
        Header -> Unit
        else -> {
            icon(icon = mapping.toIcon())
            val textLeft = text(R.id.touch_action_left)
            // The right-only filter hides the left label and the left-only filter hides the right
            // label; any other filter shows both.
            textLeft.setVisible(mapping.twsSideFilter != "TWS_R_STEREO_ONLY")
            val textRight = text(R.id.touch_action_right)
            textRight.setVisible(mapping.twsSideFilter != "TWS_L_STEREO_ONLY")

            val mappingResource = MappingResource(context, mapping)

            textLeft.text = mappingResource.leftActionString
            textRight.text = mappingResource.rightActionString
            text(R.id.touch_action_hint).setText(mapping.toPatternHint())
        }
    }
}

fun View.bindPresets(
    presets: List<InputPatterns>,
    selected: String?,
    selectPreset: (Int) -> Unit = {},
) {
    text(R.id.text).setShowing(presets.size > 1)
    // indexOfFirst gives -1 when no preset id equals selected, including when selected is null,
    // and that value is passed on as it is.
    val selectedIndex = presets.indexOfFirst { it.id == selected }

    val pager = pager<TouchInputPatternsAdapter.Preset, TouchInputPatternsAdapter>(createAdapter = ::TouchInputPatternsAdapter, updateAdapter = { show(presets) }, selectedItem = selectedIndex) { position ->
        this@bindPresets.updateArrows(presets, this, position)
        selectPreset(position)
    }
    // Sets the arrows for the page the pager holds now; the callback above refreshes them with
    // each position it receives.
    updateArrows(presets, pager, pager.currentItem)

    on<CircleIndicator3>(R.id.indicator).setViewPager(pager)

    on<View>(R.id.indicator).setShowing(presets.size > 1)
}

private fun View.updateArrows(list: List<InputPatterns>, pager: ViewPager2, selectedIndex: Int) {
    val back = image(R.id.back, {
        pager.setCurrentItem(pager.currentItem - 1)
    })
    // With a single preset, index 0 is also the last index, so both arrows are gone.
    back.setGone(selectedIndex == 0)

    val forward = image(R.id.forward, {
        pager.setCurrentItem(pager.currentItem + 1)
    })
    forward.setGone(selectedIndex == list.lastIndex)
}

fun View.bindRemoteFunction(function: TouchRemoteFunction, show: (TouchRemoteFunction) -> Unit) {
    // Only functions with an animation are clickable and open it through show; the others get
    // null, which removes a listener left by an earlier bind.
    isClickable = function.animationRes != null
    if (function.animationRes != null) {
        setOnClickListener { show(function) }
    } else {
        setOnClickListener(null)
    }
    text(R.id.title, function.titleRes)
    text(R.id.text, function.subtitleRes)
    image(R.id.icon, function.imageRes)
}

fun View.bindSensitivity(
    sensitivity: Int,
    changeSensitivity: (Int) -> Unit,
) {
    // The seek bar works in steps of ten: sensitivity 57 shows as 5 after integer division, and
    // moving to 7 reports 70.
    seek(progress = sensitivity / 10) { changeSensitivity(it * 10) }
}
