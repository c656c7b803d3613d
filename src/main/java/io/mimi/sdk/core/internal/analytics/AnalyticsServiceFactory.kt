/*
 * Gives one lazily created AnalyticsService, shared by every caller that passes the matching key.
 * Any other key throws IllegalStateException.
 */
package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.user.UserRepository

internal class AnalyticsServiceFactory(
    analyticsRunner: AnalyticsRunner,
    userRepository: UserRepository,
    appInfo: AppInfo,
    private val secretKey: String = "212206ABD6DCD64BD15B604EA21E14862D7C2BA11041EAD6030E3013007016BE"
) {

    private val analyticsMsdkPropertiesMapper: AnalyticsMsdkPropertiesMapper =
        AnalyticsMsdkPropertiesMapper(userRepository, appInfo)

    /**
     * Created on the first accepted getInstance call and reused after that, so every caller shares
     * one runner and mapper.
     */
    private val analyticsServiceInstance: AnalyticsService by lazy {
        AnalyticsServiceImpl(analyticsRunner, analyticsMsdkPropertiesMapper)
    }

    internal fun getInstance(secret: String): AnalyticsService {
        if (isSecretKeyValid(secret)) {
            return analyticsServiceInstance
        }

        error("This client is not permitted to use Analytics")
    }

    /**
     * The key must match the constructor key by exact string equality.
     */
    private fun isSecretKeyValid(key: String): Boolean {
        return secretKey == key
    }
}
