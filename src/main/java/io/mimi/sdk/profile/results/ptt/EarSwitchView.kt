/*
 * Shows an ear selector whose label, subtitle, background drawable and tints are all recomputed in
 * one place, updateViews. Setting earType, isChecked or enabled each triggers that single redraw,
 * so callers never refresh the view themselves. Three looks are chosen: a filled background in the
 * ear color when checked and enabled, a bordered background in the ear color when unchecked and
 * enabled, and a bordered background in the tertiary tint whenever disabled. EarType.BOTH is
 * rejected with an exception by the label and color lookups.
 */
package io.mimi.sdk.profile.results.ptt

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.databinding.MimiViewEarSwitchBinding
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute

/**
 * Switch UI to represent type of ear - left or right.
 * Keep in mind that [isChecked] property should NOT be used as a way to receive updates for the view as there's no callback in order to
 * know when the user clicks it; it only tells whether the ear
 * is currently selected or not (similar to [isSelected][android.view.View.isSelected]).
 */
class EarSwitchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
  /**
   * Attaches the inflated layout directly to this FrameLayout, so the view's children come from
   * the binding.
   */
  private val binding = MimiViewEarSwitchBinding.inflate(LayoutInflater.from(context), this, true)
  private val backgroundOn = R.drawable.mimi_bg_btn_fill
  private val backgroundOff = R.drawable.mimi_bg_btn_border
  private val backgroundDisabled = backgroundOff
  private val foregroundTintListOn =
    getColorStateList(io.mimi.sdk.ux.R.attr.mimiForegroundColorNormal)
  /**
   * Starts as the left-ear color to match the default earType; the earType setter replaces it.
   */
  private var foregroundTintListOff = getEarTypeColorList(MimiTestResults.EarType.LEFT)
  private val foregroundTintListDisabled =
    getColorStateList(io.mimi.sdk.ux.R.attr.mimiTertiaryTintColorNormal)
  /**
   * Both background tints start as the left-ear color and are reassigned together whenever earType
   * changes.
   */
  private var backgroundTintListOn = getEarTypeColorList(MimiTestResults.EarType.LEFT)
  private var backgroundTintListOff = getEarTypeColorList(MimiTestResults.EarType.LEFT)
  private val backgroundTintListDisabled =
    getColorStateList(io.mimi.sdk.ux.R.attr.mimiTertiaryTintColorNormal)
  /**
   * Assigning BOTH throws inside getEarTypeColorList before the field is written, so the previous
   * ear type and its colors stay in place.
   */
  internal var earType: MimiTestResults.EarType = MimiTestResults.EarType.LEFT
    set(value) {
      backgroundTintListOn = getEarTypeColorList(value)
      backgroundTintListOff = getEarTypeColorList(value)
      // apply the update to the off colors as well
      foregroundTintListOff = getEarTypeColorList(value)
      // Stored before updateViews because updateViews reads earType to pick the labels.
      field = value
      updateViews()
    }
  /**
   * Defaults to true, so a freshly created view shows the filled style.
   */
  internal var isChecked: Boolean = true
    set(value) {
      field = value
      updateViews()
    }

  /**
   * Runs after every field initializer above, so all tint lists exist when this first redraw reads
   * them.
   */
  init {
    updateViews()
  }

  /**
   * Redraws so the disabled style takes effect, or is dropped, as soon as the enabled flag
   * changes.
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    updateViews()
  }

  private fun updateViews() {
    binding.apply {
      earTypeTv.text = getEarTypeLabel(earType)
      hearingLossTv.text = when (earType) {
        MimiTestResults.EarType.BOTH -> throw UnsupportedOperationException("EarType.BOTH is not supported")
        MimiTestResults.EarType.LEFT -> context.getString(io.mimi.sdk.profile.R.string.mimi_flow_results_ptt_chart_left_ear_label)
        MimiTestResults.EarType.RIGHT -> context.getString(io.mimi.sdk.profile.R.string.mimi_flow_results_ptt_chart_right_ear_label)
      }
      // For example, checked and enabled gives the filled look, while unchecked and enabled gives
      // the bordered look in the ear color. Any disabled state gives the tertiary look, whatever
      // isChecked is.
      if (isChecked && isEnabled) {
        updateSwitchStyle(backgroundOn, backgroundTintListOn, foregroundTintListOn)
      } else if (!isChecked && isEnabled) {
        updateSwitchStyle(backgroundOff, backgroundTintListOff, foregroundTintListOff)
      } else {
        updateSwitchStyle(backgroundDisabled, backgroundTintListDisabled, foregroundTintListDisabled)
      }
    }
  }

  /**
   * One foreground tint colors both text views and the circle icon together, so they always match.
   */
  private fun updateSwitchStyle(
    @DrawableRes backgroundDrawable: Int,
    backgroundTintList: ColorStateList,
    foregroundTintList: ColorStateList,
  ) {
    binding.apply {
      btnContainer.setBackgroundResource(backgroundDrawable)
      btnContainer.backgroundTintList = backgroundTintList
      earTypeTv.setTextColor(foregroundTintList)
      hearingLossTv.setTextColor(foregroundTintList)
      circleIv.imageTintList = foregroundTintList
    }
  }

  private fun getEarTypeLabel(earType: MimiTestResults.EarType): String {
    return when (earType) {
      MimiTestResults.EarType.LEFT -> context.getString(io.mimi.sdk.profile.R.string.mimi_ear_label_left)
      MimiTestResults.EarType.RIGHT -> context.getString(io.mimi.sdk.profile.R.string.mimi_ear_label_right)
      MimiTestResults.EarType.BOTH -> throw UnsupportedOperationException("EarType.BOTH is not supported yet")
    }
  }

  /**
   * ColorStateList.valueOf yields a single color for every state, so state changes are shown by
   * switching lists, not by the list itself.
   */
  private fun getEarTypeColorList(earType: MimiTestResults.EarType): ColorStateList {
    return when (earType) {
      MimiTestResults.EarType.LEFT -> {
        ColorStateList.valueOf(
          context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiEarLeftColor)
        )
      }
      MimiTestResults.EarType.RIGHT -> {
        ColorStateList.valueOf(
          context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiEarRightColor)
        )
      }
      MimiTestResults.EarType.BOTH -> throw UnsupportedOperationException("EarType.BOTH is not supported yet")
    }
  }

  private fun getColorStateList(@AttrRes res: Int): ColorStateList {
    return ColorStateList.valueOf(context.colorForAttribute(res))
  }
}
