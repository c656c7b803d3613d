/*
 * Lists profile setup stages; declaration order fixes ordinal and compareTo results.
 */
package com.cyrefen.android.mimi

enum class ProfileStatus {
    NotSetUp,
    NoProfile,
    InstallingProfile,
    ProfileInstalled
}
