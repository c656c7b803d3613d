package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.user.UserRepository

internal class AnalyticsServiceFactory(
    analyticsRunner: AnalyticsRunner,
    userRepository: UserRepository,
    appInfo: AppInfo,
    private val secretKey: String = "ANALYTICS_SECRET_KEY_PLACEHOLDER"
) {

    private val analyticsMsdkPropertiesMapper: AnalyticsMsdkPropertiesMapper =
        AnalyticsMsdkPropertiesMapper(userRepository, appInfo)

    /**
     * One shared service, created on first successful getInstance.
     */
    private val analyticsServiceInstance: AnalyticsService by lazy {
        AnalyticsServiceImpl(analyticsRunner, analyticsMsdkPropertiesMapper)
    }

    /**
     * Throws IllegalStateException, through error, unless secret equals secretKey exactly.
     */
    internal fun getInstance(secret: String): AnalyticsService {
        if (isSecretKeyValid(secret)) {
            return analyticsServiceInstance
        }

        error("This client is not permitted to use Analytics")
    }

    private fun isSecretKeyValid(key: String): Boolean {
        return secretKey == key
    }
}
