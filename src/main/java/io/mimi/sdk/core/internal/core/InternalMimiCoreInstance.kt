/*
 * Exposes one process-wide MimiCoreServices by forwarding every property and call to a single
 * MimiCoreImpl. The delegate is created once with the object, so all callers share its graph,
 * configuration and coroutine scope. start must run on it before the controller getters are read,
 * and dispose resets that same instance.
 */
package io.mimi.sdk.core.internal.core

import io.mimi.sdk.core.controller.ConfigurationController
import android.content.Context
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCoreServices
import io.mimi.sdk.core.MimiEvents
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.debug.DebugFeatures

internal object InternalMimiCoreInstance : MimiCoreServices {

    /**
     * Built with the default DispatcherProvider and never replaced, so dispose followed by start
     * reuses the same delegate.
     */
    private val delegate = MimiCoreImpl()

    override val mimiEvents: MimiEvents? get() = delegate.mimiEvents

    /**
     * Like the other controller getters, this reads through on each access. It follows the graph
     * of the latest start and throws IllegalStateException before start or after dispose.
     */
    override val personalizationController: PersonalizationController
        get() = delegate.personalizationController

    override val processingController: ProcessingController
        get() = delegate.processingController

    override val testsController: TestsController
        get() = delegate.testsController

    override val userController: UserController
        get() = delegate.userController

    override val configurationController: ConfigurationController
        get() = delegate.configurationController
    override val configuration: MimiConfiguration
        get() = delegate.configuration

    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration,
    ) {
        delegate.start(context, clientId, clientSecret, configuration)
    }

    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration,
        environment: Environment,
        debugFeatures: DebugFeatures,
    ) {
        delegate.start(context, clientId, clientSecret, configuration, environment, debugFeatures)
    }

    override fun dispose() = delegate.dispose()

    override fun analytics(secret: String): AnalyticsService = delegate.analytics(secret)
}
