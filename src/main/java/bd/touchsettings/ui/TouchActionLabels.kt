/*
 * Turns one mapping's event string into left and right tile labels. An event A|B gives A to the
 * left and B to the right; otherwise both sides share one string, which for A+B shows both actions
 * on two lines and else the label of the whole event.
 */
package bd.touchsettings.ui

import android.content.Context
import bd.headphone.property.InputPatterns
import bd.touchsettings.TouchSettingsModule

/**
 * Adapt the action labels to the twsSideFilter, so the tiles show the TWS side adjusted
 * actions when they are set.
 */
class TouchActionLabels(
    private val mapping: InputPatterns.Mapping,
    private val context: Context = TouchSettingsModule.onResolve(Context::class.java) as Context
) {

    /**
     * Only a side-specific filter hides the opposite side; TWS_ANY or any other value shows both.
     */
    val showLeftAction = mapping.twsSideFilter != "TWS_R_STEREO_ONLY"
    val showRightAction = mapping.twsSideFilter != "TWS_L_STEREO_ONLY"

    private val leftAction: Int? = mapping.event
        ?.split("|")
        ?.takeIf { it.size == 2 }
        ?.first()
        ?.toAction()

    private val rightAction: Int? = mapping.event
        ?.split("|")
        ?.takeIf { it.size == 2 }
        ?.last()
        ?.toAction()

    /**
     * Lazy, so the shared label is only built when a side has no |-split action.
     */
    private val combinedAction: Pair<Int, Int>? by lazy {
        mapping.event
            ?.split("+")
            ?.takeIf { it.size == 2 }
            ?.let { it.first().toAction() to it.last().toAction() }
    }
    private val combinedActionString: String by lazy {
        context.getString(combinedAction?.first ?: mapping.event.toAction())
            .let {
                if (combinedAction != null) "$it /\n${context.getString(combinedAction!!.second)}"
                else it
            }
    }
    val leftActionString: String = leftAction?.let { context.getString(it) } ?: combinedActionString
    val rightActionString: String =
        rightAction?.let { context.getString(it) } ?: combinedActionString
}
