/*
 * Lists two sections, Settings and Information, whose ordinals follow this order.
 */
package com.cyrefen.android.screens.headphone

enum class SectionEnum {
    Settings,
    Information
}
