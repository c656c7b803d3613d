package bd.information

import bx.sting.Registry

/**
 * Hooks the app fills in before the information screens are shown.
 */
object InformationModule {

    /** What a row of the information tab opens; AppNavigation handles each one. */
    enum class Target { ShowManual, ShowFAQs, ShowImprint, ShowLicenses, ShowPrivacyPolicy, ShowShop, ShowHeadphoneInformation, ShowFacebook, ShowContact }

    /**
     * Both hooks must be assigned before the information screens use them, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onTarget: (Target) -> Unit
    /**
     * Read by the overview and contact screens to show the app version.
     */
    lateinit var appVersion: String

    /** The screens take what they need from their context; nothing to register. */
    fun init(registry: Registry): Registry = registry
}
