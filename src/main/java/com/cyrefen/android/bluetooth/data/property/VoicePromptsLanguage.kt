/*
 * Voice prompt languages: two named ones and two custom slots.
 */
package com.cyrefen.android.bluetooth.data.property

enum class VoicePromptsLanguage {
    English,
    German,
    Custom1,
    Custom2;
}
