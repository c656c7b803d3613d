package bd.home.ui

import bd.information.InformationModule
import bd.settings.SettingsModule

/** Where the home screen goes next; app.AppNavigation carries each one out. */
sealed class HomeIntent {
    /**
     * The objects carry nothing and compare by identity; the data classes compare by their target.
     */
    object BackToPairing : HomeIntent()
    object NavigateBack : HomeIntent()
    object ShowInformation : HomeIntent()
    object ShowTouchSettings : HomeIntent()
    data class ShowInfo(val target: InformationModule.Target) : HomeIntent()
    data class ShowSetting(val target: SettingsModule.Target) : HomeIntent()
}
