/*
 * Gaussian-blurs bitmaps with the RenderScript ScriptIntrinsicBlur on a fresh RenderScript context
 * created per call. blur works at full size, while blurWithScale shrinks the image first and
 * enlarges the result, so a blur at a given radius covers a wider area.
 */
package com.cyrefen.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class BlurBuilder {

    @Suppress("DEPRECATION")
    companion object {

        /**
         * Fraction applied to each dimension before blurring; 0.25 turns a 400x300 image into
         * 100x75.
         */
        private var BITMAP_SCALE = 0.25f
        private const val BLUR_RADIUS = 10.5f

        /**
         * The blur intrinsic accepts radii above 0 and up to 25, so blurRadius must lie in that
         * range.
         */
        fun blurWithScale(context: Context, image: Bitmap, blurRadius: Float): Bitmap {

            val width = Math.round(image.width * BITMAP_SCALE)
            val height = Math.round(image.height * BITMAP_SCALE)

            val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
            // Produces a bitmap of the same size as the input to receive the blurred pixels.
            val outputBitmap = Bitmap.createBitmap(inputBitmap)

            val rs = RenderScript.create(context)
            // U8_4 matches four 8-bit channels per pixel, the layout of the bitmaps passed to
            // createFromBitmap.
            val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
            val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
            theIntrinsic.setRadius(blurRadius)
            theIntrinsic.setInput(tmpIn)
            theIntrinsic.forEach(tmpOut)
            // The blur writes into the allocation, not the bitmap, so the pixels must be copied
            // back before outputBitmap is read.
            tmpOut.copyTo(outputBitmap)

            // Upscaling without filtering back to the original size gives the result the caller's
            // dimensions.
            return Bitmap.createScaledBitmap(outputBitmap, image.width, image.height, false)
        }

        fun blur(context: Context, image: Bitmap, blurRadius: Float): Bitmap {
            // Scaling to the same size yields a copy, leaving the caller's bitmap unchanged.
            val inputBitmap = Bitmap.createScaledBitmap(image, image.width, image.height, false)
            val outputBitmap = Bitmap.createBitmap(inputBitmap)

            val rs = RenderScript.create(context)
            val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
            val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
            theIntrinsic.setRadius(blurRadius)
            theIntrinsic.setInput(tmpIn)
            theIntrinsic.forEach(tmpOut)
            tmpOut.copyTo(outputBitmap)

            return outputBitmap
        }
    }
}
