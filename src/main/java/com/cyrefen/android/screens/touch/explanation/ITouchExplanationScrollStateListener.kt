/*
 * Callback contract that delivers a TouchExplanationScrollState whenever the explanation scroll
 * phase changes.
 */
package com.cyrefen.android.screens.touch.explanation

interface ITouchExplanationScrollStateListener {
    fun onScrollStateChanged(state: TouchExplanationScrollState)
}
