/*
 * The three scroll phases; FunctionExplanationFragment acts on IDLE alone.
 */
package com.cyrefen.android.screens.touch.explanation

enum class TouchExplanationScrollState {
    IDLE, DRAGGING, SETTLING
}
