package io.mimi.sdk.core

import android.content.Context
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.core.InternalMimiCoreInstance
import io.mimi.sdk.core.internal.debug.DebugFeatures

/** Entry point of the SDK: call [start] once, then use the controllers. */
object MimiCore : MimiCoreServices by InternalMimiCoreInstance

interface MimiCoreServices {
    val userController: UserController
    val testsController: TestsController
    val processingController: ProcessingController
    val personalizationController: PersonalizationController
    val configurationController: ConfigurationController
    val configuration: MimiConfiguration
    val mimiEvents: MimiEvents?

    fun start(context: Context, clientId: String, clientSecret: String, configuration: MimiConfiguration = MimiConfiguration())

    /**
     * Adds an explicit environment and debug features; the shorter overload takes neither.
     */
    fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration,
        environment: Environment,
        debugFeatures: DebugFeatures = DebugFeatures(),
    )

    fun dispose()

    /**
     * Each auth-flow step passes the same secret literal.
     */
    fun analytics(secret: String): AnalyticsService
}

/** Receives SDK events; the host sets it on [MimiCoreServices.mimiEvents]. */
interface MimiEvents

/**
 * Where the SDK finds its API: [apiConfigDomain] is the DNS zone whose TXT record holds
 * "<base url> <ttl seconds>" (cached under API_BASE_URL in the SDK's DataStore).
 */
enum class Environment(val apiConfigDomain: String, val accountPortalUrl: String) {
    PRODUCTION("YOUR_MIMI_API_CONFIG_DOMAIN", "YOUR_MIMI_ACCOUNT_PORTAL_URL"),
}
