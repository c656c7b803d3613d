/*
 * Contract for a setup process: its current SetupState, an Observable of SetupState values, a
 * profile-installed flag and a setup trigger.
 */
package com.cyrefen.android.mimi

import io.reactivex.Observable

interface MimiController {
    val setupState: SetupState

    val setupStateObservable: Observable<SetupState>

    val profileInstalled: Boolean

    fun setup()

    enum class SetupState {
        NotSetUp,
        SettingUp,
        SetUp
    }
}
