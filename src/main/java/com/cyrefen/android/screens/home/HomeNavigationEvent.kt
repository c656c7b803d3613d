package com.cyrefen.android.screens.home

/**
 * Class that indicates where the home ViewModel wants to navigate.
 */
enum class HomeNavigationEvent {
    /**
     * Open entries leave the home screen for another destination, while Show entries switch tabs
     * within it.
     */
    OpenHeadphoneInformation,
    OpenShop,
    OpenFacebookFanPage,
    OpenContactInformation,
    OpenFaq,
    OpenPrivacyPolicy,
    OpenImprint,
    OpenPairing,
    ShowSoundProfileTab,
    ShowStatisticsTab,
    ShowTouchSettingsTab,
    ShowAppInfoTab
}
