/*
 * Binds the headphone header row from a HeadphoneHeaderItem: a product image, a disconnect button,
 * an LHDC icon, per-earbud case overlays and battery levels. Views are looked up lazily and hidden
 * in init. Each bind then sets every overlay and battery view again, so a recycled holder does not
 * keep a previous item's overlays or levels. Battery views go through showBattery, which takes its
 * icon from batteryImageFor and fills the percentage text.
 */
package bd.settings.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import bd.settings.R
import bd.settings.ui.SettingsListItem.HeadphoneHeaderItem
import bx.extension.getString
import bx.extension.on
import bx.extension.setImageResourceSafely
import bx.extension.setShowing
import bx.extension.setVisible
import com.cyrefen.proto.BhpProtos

class SettingsItemHeader(view: View) : SettingsListViewHolder(view) {

    private val image: ImageView by lazy { view.findViewById(R.id.image) }
    private val disconnect: Button by lazy { view.findViewById(R.id.button_secondary) }
    private val lhdc: View by lazy { view.findViewById(R.id.settings_icon_lhdc) }
    private val battery: View by lazy { view.findViewById(R.id.settings_battery) }
    private val batteryLeft: View by lazy { view.findViewById(R.id.settings_battery_left) }
    private val batteryRight: View by lazy { view.findViewById(R.id.settings_battery_right) }
    private val overlayLeft: View by lazy { view.findViewById(R.id.settings_image_overlay_left) }
    private val overlayRight: View by lazy { view.findViewById(R.id.settings_image_overlay_right) }

    /**
     * Forces each lazy lookup and hides the optional views, so a new row shows none of them before
     * its first bind.
     */
    init {
        lhdc.setVisible(false)
        battery.setVisible(false)
        batteryLeft.setVisible(false)
        batteryRight.setVisible(false)
        overlayLeft.setVisible(false)
        overlayRight.setVisible(false)
    }

    override fun bind(item: SettingsListItem<*>) {
        item.ifAs<State> { updateCommon(it.state) }

        (item as HeadphoneHeaderItem).also {
            disconnect.setOnClickListener { _ -> it.onDisconnect() }
            lhdc.setVisible(it.lhdc)
            lhdc.setOnClickListener { _ -> it.onLhdcInfo() }

            it.image?.also { res -> image.setImageResourceSafely(res.toInt(), it.label) }

            // overlay: shown for each side whose state is unknown or in the case
            val state = it.phyState
            // Index 0 drives the left overlay and index 1 the right one; a list of any other size,
            // or no list at all, hides both overlays.
            if (state != null && state.size == 2) {
                overlayLeft.setVisible(state[0] == null || state[0] == BhpProtos.BeyerStatus.TwsPhyState.IN_CASE)
                overlayRight.setVisible(state[1] == null || state[1] == BhpProtos.BeyerStatus.TwsPhyState.IN_CASE)
            } else {
                overlayLeft.setVisible(false)
                overlayRight.setVisible(false)
            }

            // battery: one level for a single battery, left and right levels for two
            when (it.battery?.size) {
                1 -> {
                    battery.showBattery(it.battery[0])
                    batteryLeft.showBattery(null)
                    batteryRight.showBattery(null)
                }
                2 -> {
                    battery.showBattery(null)
                    batteryLeft.showBattery(it.battery[0])
                    batteryRight.showBattery(it.battery[1])
                }
                else -> {
                    battery.showBattery(null)
                    batteryLeft.showBattery(null)
                    batteryRight.showBattery(null)
                }
            }
        }
    }

    /**
     * A null percentage hides the view and skips the icon and text updates; otherwise the icon and
     * text children inside this view are filled.
     */
    private fun View.showBattery(percentage: Int?) = this
        .setShowing(percentage != null)
        .also {
            percentage?.also {
                on<ImageView>(R.id.icon).setImageResource(batteryImageFor(it))
                on<TextView>(R.id.text).setText(getString(R.string.settings_battery_percentage, it))
            }
        }

    /**
     * Subtracting 3 before dividing by 10 shifts each icon step: 12 gives 0 and the 10 icon, 13
     * gives 1 and the 20 icon, and only 93 or more reach the 100 icon; values below 3 clamp to 0.
     */
    private fun batteryImageFor(percentage: Int) = when ((percentage - 3).coerceIn(0, 100) / 10) {
        0 -> R.drawable.ic_icon_battery_10_light
        1 -> R.drawable.ic_icon_battery_20_light
        2 -> R.drawable.ic_icon_battery_30_light
        3 -> R.drawable.ic_icon_battery_40_light
        4 -> R.drawable.ic_icon_battery_50_light
        5 -> R.drawable.ic_icon_battery_60_light
        6 -> R.drawable.ic_icon_battery_70_light
        7 -> R.drawable.ic_icon_battery_80_light
        8 -> R.drawable.ic_icon_battery_90_light
        else -> R.drawable.ic_icon_battery_100_light
    }
}
