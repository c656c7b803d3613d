/*
 * Binds the headphone header row of the settings list: common error and loading state, the
 * disconnect and LHDC buttons, the headphone image, and the battery indicators. When the item
 * carries exactly two physical states, the whole image is hidden and replaced by left and right
 * halves sliced from its bitmap. Each side is dimmed on its own, and the halves are kept in
 * file-level caches keyed by image resource. The slicing reads the bitmap currently in the image
 * view, so the headphone image must be set before the overlays are built.
 */
package bd.settings.legacy

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import bd.headphone.setHeadphoneImage
import bd.settings.R
import bd.utils.FeatureState
import bx.extension.getString
import bx.extension.isShowing
import bx.extension.isVisible
import bx.extension.on
import com.cyrefen.proto.BhpProtos
import kotlin.math.max
import kotlin.math.min

/**
 * Shared by every header holder and never cleared, so each resource id is sliced at most once per
 * process unless slicing fails.
 */
private val leftBitmapCache = mutableMapOf<Int, Bitmap>()
private val rightBitmapCache = mutableMapOf<Int, Bitmap>()

class SettingsItemHeader(view: View) : SettingsListViewHolder(view) {

    private val image by lazy { view.findViewById<ImageView>(R.id.image) }
    private val disconnect by lazy { view.findViewById<Button>(R.id.button_secondary) }

    private val lhdc by lazy { view.findViewById<View>(R.id.settings_icon_lhdc) }

    private val battery by lazy { view.findViewById<View>(R.id.settings_battery) }
    private val batteryLeft by lazy { view.findViewById<View>(R.id.settings_battery_left) }
    private val batteryRight by lazy { view.findViewById<View>(R.id.settings_battery_right) }

    private val overlayLeft by lazy { view.findViewById<ImageView>(R.id.settings_image_overlay_left) }
    private val overlayRight by lazy { view.findViewById<ImageView>(R.id.settings_image_overlay_right) }

    // Everything optional starts hidden until bind decides what the item needs.
    init {
        lhdc.isVisible = false

        battery.isVisible = false
        batteryLeft.isVisible = false
        batteryRight.isVisible = false

        overlayLeft.isVisible = false
        overlayRight.isVisible = false
    }

    override fun bind(it: SettingsListItem) {
        (it as? State)?.let { updateCommon(it.state) }

        // Any item other than HeadphoneHeaderItem throws ClassCastException here.
        val headerItem = it as SettingsListItem.HeadphoneHeaderItem
        disconnect.setOnClickListener { headerItem.onDisconnect() }

        lhdc.isVisible = headerItem.lhdc
        lhdc.setOnClickListener { headerItem.onLhdcInfo() }

        // Must run before the overlay code, because the halves are cut from whatever bitmap this
        // puts into the image view.
        headerItem.headphone?.let { image.setHeadphoneImage(it) }

        // A list of any size other than two, or a null list, falls through to showing the whole
        // image.
        headerItem.phyState?.takeIf { it.size == 2 }?.let {

            image.isVisible = false
            overlayLeft.isVisible = true
            overlayRight.isVisible = true

            overlayLeft.alpha = it[0].alpha
            overlayRight.alpha = it[1].alpha

            // The left and right overlays show the matching half of the headphone image
            val imageRes = headerItem.headphone?.imageRes
            // If the resource id is null or the drawable is not a BitmapDrawable, the overlay gets
            // a null bitmap.
            overlayLeft.setImageBitmap(imageRes.cache(leftBitmapCache) { bitmap ->
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width / 2, bitmap.height)
            })

            overlayRight.setImageBitmap(imageRes.cache(rightBitmapCache) { bitmap ->
                Bitmap.createBitmap(bitmap, bitmap.width / 2, 0, bitmap.width / 2, bitmap.height)
            })
        } ?: run {
            image.isVisible = true
            overlayLeft.isVisible = false
            overlayRight.isVisible = false
        }

        // One entry shows the combined indicator, two show left and right, and null or any other
        // size hides all three.
        when (headerItem.battery?.size) {
            1 -> {
                battery.showBattery(headerItem.battery?.get(0))
                batteryLeft.isShowing = false
                batteryRight.isShowing = false
            }

            2 -> {
                battery.isShowing = false
                batteryLeft.showBattery(headerItem.battery?.get(0))
                batteryRight.showBattery(headerItem.battery?.get(1))
            }

            else -> {
                battery.isShowing = false
                batteryLeft.isShowing = false
                batteryRight.isShowing = false
            }
        }
    }

    private fun updateCommon(it: FeatureState<*>) {
        // Each indicator from the base holder is updated only when it is present, and the row is
        // disabled while loading.
        error?.let { error -> error.isShowing = it.error != null }
        loading?.let { loading -> loading.isShowing = it.loading }
        itemView.isEnabled = !it.loading
    }

    // Unknown state or in the case is shown dimmed
    private val BhpProtos.BeyerStatus.TwsPhyState?.alpha
        get() = when (this) {
            // For example, null gives -1 and IN_CASE gives 1, so both map to 0.25f, while any
            // other state gives 0 and stays at 1.0f.
            null -> -1
            BhpProtos.BeyerStatus.TwsPhyState.IN_CASE -> 1
            else -> 0
        }.takeIf { it == -1 || it == 1 }?.let { 0.25f } ?: 1.0f

    // Looks up the bitmap for this image resource, creating it from the current image if missing
    private fun Int?.cache(cache: MutableMap<Int, Bitmap>, create: (Bitmap) -> Bitmap?): Bitmap? =
        this?.let { key ->
            cache[key] ?: ((image.drawable as? BitmapDrawable)?.bitmap?.let(create))?.also {
                // Only a non-null result is stored, so a failed slice is tried again on the next
                // bind.
                cache[key] = it
            }
        }

    // A null percentage just hides the view and leaves its old icon and text in place.
    private fun View.showBattery(percentage: Int?) {
        isShowing = percentage != null

        if (percentage != null) {

            on<ImageView>(R.id.icon).setImageResource(percentage.batteryImage)
            on<TextView>(R.id.text).text = getString(R.string.settings_battery_percentage, percentage)
        }
    }

    private val Int.batteryImage
        get() = when (min(100, max(0, this - 3)) / 10) {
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
