/*
 * Exposes the SDK's core services through a process-wide singleton. Every start, dispose,
 * analytics and property call is forwarded to one MimiCoreImpl. No member adds logic of its own,
 * so behavior, call-order requirements and any state all live in the delegate.
 */
package io.mimi.sdk.core.internal.core

import android.content.Context
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCoreServices
import io.mimi.sdk.core.MimiEvents
import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.debug.DebugFeatures

internal object MimiEventAwareMimiCore : MimiCoreServices {

    /**
     * Created once when the object is first initialized, so every caller of this singleton shares
     * this one instance and whatever state it holds.
     */
    private val delegate = MimiCoreImpl()

    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration
    ) = delegate.start(context, clientId, clientSecret, configuration)

    /**
     * Overload that also passes an Environment and DebugFeatures through unchanged; the shorter
     * overload leaves their choice to the delegate.
     */
    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration,
        environment: Environment,
        debugFeatures: DebugFeatures
    ) = delegate.start(context, clientId, clientSecret, configuration, environment, debugFeatures)

    override fun dispose() = delegate.dispose()

    override fun analytics(secret: String): AnalyticsService = delegate.analytics(secret)

    override val configuration: MimiConfiguration
        get() = delegate.configuration

    override val configurationController: ConfigurationController
        get() = delegate.configurationController

    override val userController: UserController
        get() = delegate.userController

    override val processingController: ProcessingController
        get() = delegate.processingController

    override val testsController: TestsController
        get() = delegate.testsController

    override val personalizationController: PersonalizationController
        get() = delegate.personalizationController

    /**
     * Nullable here because the delegate's value is returned as is.
     */
    override val mimiEvents: MimiEvents?
        get() = delegate.mimiEvents
}
