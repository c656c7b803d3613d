/*
 * Utility functions for working with packed RGB colour integers. getRgbInts splits a colour into
 * red, green and blue channel values, and getRgbBytes and argbFromRgb build on it to return raw
 * bytes or an Android ARGB colour. getHeatMapColorForValue maps a numeric value onto a fixed table
 * of colours. Every function lives on the companion object, so callers use it without an instance.
 */
package bd.earpatron.ui

import android.graphics.Color
import kotlin.math.pow

class ColorHelper {
    companion object {
        val TAG = ColorHelper::class.java.simpleName

        /**
         * Each channel goes through toByte, which wraps values above 127 into negative numbers, so
         * a channel of 200 becomes the byte -56.
         */
        fun getRgbBytes(color:Int):ByteArray{
            return getRgbInts(color).map {
                it.toByte()
            }.toByteArray()
        }

        /**
         * Splits the integer by base-256 digits using floating-point powers. For a value in
         * 0..0xFFFFFF, 0x123456 (1193046) gives red 1193046/65536 = 18, green (1193046 %
         * 65536)/256 = 13398/256 = 52, and blue 1193046 % 256 = 86.
         */
        fun getRgbInts(color:Int):IntArray{
            val red = (color / 2.0.pow(16)).toInt()
            val green = ((color % 2.0.pow(16)) / 2.0.pow(8)).toInt()
            val blue = (color % 2.0.pow(8)).toInt()
            // The generator index picks the channel in red, green, blue order, so callers read
            // indices 0, 1 and 2.
            return IntArray(3){
                when (it) {
                    0 -> red
                    1 -> green
                    2 -> blue
                    else -> {
                        throw ArrayIndexOutOfBoundsException(it)
                    }
                }
            }
        }

        /**
         * Builds the colour table on every call and returns one of its entries chosen by the
         * truncated value.
         */
        fun getHeatMapColorForValue(value: Float): Int {
            // Colors for the range 0...100
            val colorArray = arrayOf(Color.parseColor("#1FA353"),Color.parseColor("#1EA252"),Color.parseColor("#23A451"),Color.parseColor("#27A44F"),Color.parseColor("#2CA64E"),Color.parseColor("#30A74C"),Color.parseColor("#36A84B"),Color.parseColor("#3AA848"),Color.parseColor("#3EAA47"),Color.parseColor("#6DB436"),Color.parseColor("#47AC44"),Color.parseColor("#4CAD42"),Color.parseColor("#51AE40"),Color.parseColor("#54AF3E"),Color.parseColor("#5AB03D"),Color.parseColor("#5EB13B"),Color.parseColor("#63B239"),Color.parseColor("#67B338"),Color.parseColor("#6DB436"),Color.parseColor("#71B534"),Color.parseColor("#76B733"),Color.parseColor("#7AB731"),Color.parseColor("#7EB930"),Color.parseColor("#84BA2E"),Color.parseColor("#87BA2C"),Color.parseColor("#B1C31C"),Color.parseColor("#91BC28"),Color.parseColor("#96BE27"),Color.parseColor("#9ABF25"),Color.parseColor("#9EBF23"),Color.parseColor("#A3C021"),Color.parseColor("#A8C220"),Color.parseColor("#ACC21E"),Color.parseColor("#B1C31C"),Color.parseColor("#B6C51B"),Color.parseColor("#BAC619"),Color.parseColor("#BFC717"),Color.parseColor("#C3C816"),Color.parseColor("#C8C914"),Color.parseColor("#CDCA13"),Color.parseColor("#D1CB11"),Color.parseColor("#D6CC0F"),Color.parseColor("#DBCD0E"),Color.parseColor("#DFCE0C"),Color.parseColor("#E3CF0A"),Color.parseColor("#E8D008"),Color.parseColor("#ECD106"),Color.parseColor("#F2D305"),Color.parseColor("#F6D404"),Color.parseColor("#FBD502"),Color.parseColor("#FFD501"),Color.parseColor("#FED202"),Color.parseColor("#FCCE03"),Color.parseColor("#FBCA04"),Color.parseColor("#FAC806"),Color.parseColor("#F9C408"),Color.parseColor("#F8C109"),Color.parseColor("#F6BD0B"),Color.parseColor("#F6BA0D"),Color.parseColor("#F4B70E"),Color.parseColor("#F3B30F"),Color.parseColor("#F2B011"),Color.parseColor("#F1AD13"),Color.parseColor("#EFA914"),Color.parseColor("#EEA616"),Color.parseColor("#EDA317"),Color.parseColor("#EC9F19"),Color.parseColor("#EB9C1B"),Color.parseColor("#E9981C"),Color.parseColor("#E8951E"),Color.parseColor("#E7921F"),Color.parseColor("#E68F21"),Color.parseColor("#E48B22"),Color.parseColor("#E38824"),Color.parseColor("#E38526"),Color.parseColor("#E18127"),Color.parseColor("#E07E29"),Color.parseColor("#DE7A2A"),Color.parseColor("#DE772C"),Color.parseColor("#DB702E"),Color.parseColor("#DC742D"),Color.parseColor("#DA6D30"),Color.parseColor("#D86931"),Color.parseColor("#D86634"),Color.parseColor("#D66335"),Color.parseColor("#D55F37"),Color.parseColor("#D45C38"),Color.parseColor("#D3593A"),Color.parseColor("#D1553B"),Color.parseColor("#D1523D"),Color.parseColor("#CF4E3E"),Color.parseColor("#CE4B40"),Color.parseColor("#CD4841"),Color.parseColor("#CC4443"),Color.parseColor("#CA4144"),Color.parseColor("#C93E46"),Color.parseColor("#C83A47"),Color.parseColor("#C73749"),Color.parseColor("#C6334B"),Color.parseColor("#C5314D"))
            // toInt truncates toward zero, so 42.9 selects index 42 and -0.5 truncates to 0 and
            // falls to the first entry.
            val result = when {
                // Values of 100 or more reuse index 99 and do not read past the table.
                value.toInt() >= 100 -> colorArray[99] // 100%
                value.toInt() <= 0 -> colorArray[0] //  <=0 %
                else -> colorArray[value.toInt()]
            }
            return result
        }


        /**
         * Splits rgb into its channels and recombines them with the given alpha, which defaults to
         * 255 (fully opaque).
         */
        fun argbFromRgb(rgb: Int, alpha: Int = 255): Int {
            val colorInts = getRgbInts(rgb)
            return Color.argb(alpha, colorInts[0], colorInts[1], colorInts[2])
        }

    }
}
