/*
 * Holds the SDK's runtime state. On start it builds a dependency graph from the context,
 * credentials, environment and debug features, stores it, runs start-up scenarios and records a
 * core-start analytics event. Controllers and use cases are resolved from the current graph
 * through RequireGraph delegates on each read. Reading them before start or after dispose
 * therefore fails with the start message.
 */
package io.mimi.sdk.core.internal.core

import io.mimi.sdk.core.controller.ConfigurationController
import android.content.Context
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCoreServices
import io.mimi.sdk.core.MimiEvents
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.AnalyticsServiceFactory
import io.mimi.sdk.core.internal.analytics.TrackCoreStartUseCase
import io.mimi.sdk.core.internal.analytics.TrackCoreStartUseCaseImpl
import io.mimi.sdk.core.internal.debug.DebugFeatures
import io.mimi.sdk.core.internal.graph.MimiCoreGraph
import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCase
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCase
import io.mimi.sdk.core.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.cancel

internal class MimiCoreImpl(
    dispatcherProvider: DispatcherProvider = DispatcherProvider(),
) : MimiCoreServices, CoroutineScope {

    private val log by Log

    /**
     * Each delegate only captures a lambda and no graph member is touched here, so MimiCoreImpl
     * can be built before start as long as these properties are not read.
     */
    private val personalizationControllerDelegate = requireGraph { personalizationController }
    private val processingControllerDelegate = requireGraph { processingController }
    private val testsControllerDelegate = requireGraph { testsController }
    private val userControllerDelegate = requireGraph { userController }
    private val groupControllerDelegate = requireGraph { groupController }
    private val startScenariosUseCaseDelegate = requireGraph { startScenariosUseCase }
    private val clearCoreDataUseCaseDelegate = requireGraph { clearCoreDataUseCase }
    private val analyticsServiceFactoryDelegate = requireGraph { analyticsServiceFactory }
    private val debugDelegate = requireGraph { debugControls }

    /**
     * Created once, on the first start, from the analytics factory of the graph present then.
     * Later starts, even after dispose with a new graph, keep this instance.
     */
    private val trackCoreStartUseCase: TrackCoreStartUseCase by lazy {
        TrackCoreStartUseCaseImpl(getAnalyticsInternal())
    }

    override val personalizationController: PersonalizationController by personalizationControllerDelegate

    override val processingController: ProcessingController by processingControllerDelegate

    override val testsController: TestsController by testsControllerDelegate

    override val userController: UserController by userControllerDelegate
    override val configurationController: ConfigurationController by requireGraph { configurationController }

    private val startScenariosUseCase: StartScenariosUseCase by startScenariosUseCaseDelegate

    private val clearCoreDataUseCase: ClearCoreDataUseCase by clearCoreDataUseCaseDelegate

    private val analyticsServiceFactory: AnalyticsServiceFactory by analyticsServiceFactoryDelegate

    /**
     * A SupervisorJob keeps one failed child from cancelling its siblings or the scope, and lets
     * dispose cancel the children without ending the job.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext = job + dispatcherProvider.IO

    internal var graph: MimiCoreGraph? = null
    private var _environment: Environment? = null
    private var _configuration: MimiConfiguration = MimiConfiguration()

    override var mimiEvents: MimiEvents? = null

    /**
     * The graph's analyticsEnabledCheck lambda reads this at call time rather than copying it, so
     * the graph always sees its current value.
     */
    var allowsUsageDataCollection = true
        private set

    override val configuration get() = _configuration

    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration,
    ) {
        // Defaults the environment to PRODUCTION.
        start(context, clientId, clientSecret, configuration, Environment.PRODUCTION)
    }

    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration,
        environment: Environment,
        debugFeatures: DebugFeatures,
    ) {
        // Each call builds a fresh graph, which replaces the previous one in startWithGraph.
        val graph = io.mimi.sdk.core.internal.graph.createMsdkGraph(
            context = context,
            clientCredentials = ClientCredentials(clientId, clientSecret),
            environment = environment,
            analyticsEnabledCheck = { allowsUsageDataCollection },
            debugFeatures = debugFeatures,
        )
        this.startWithGraph(
            environment = environment,
            configuration = configuration,
            graph = graph,
        )
    }

    internal fun startWithGraph(
        environment: Environment,
        configuration: MimiConfiguration,
        graph: MimiCoreGraph,
    ) {
        log.i("Starting MimiCore with env: $environment, configuration: $configuration")

        // This must be computed before _environment is overwritten. For example, a first start
        // with PRODUCTION sees null and clears nothing. A later start with another environment
        // sees PRODUCTION and clears data. A start after dispose sees null again and clears
        // nothing.
        val isEnvironmentChange = isEnvironmentChange(environment)

        _environment = environment
        _configuration = configuration
        // The graph is assigned before clearing and running scenarios, because those use cases are
        // resolved through requireGraph and would throw while graph is null.
        this.graph = graph

        if (isEnvironmentChange) {
            clearCoreData()
        }

        startScenarios()

        // This runs after the graph is set, since the lazy tracker pulls the analytics factory
        // from the graph on first use.
        trackCoreStartUseCase()
    }

    /** Clears memory */
    override fun dispose() {
        // Cancels the scope's running work; the scope stays usable for a later start.
        job.cancelChildren()
        mimiEvents = null
        // With graph null, every requireGraph property throws until start runs again.
        graph = null
        _environment = null
        _configuration = MimiConfiguration()
    }

    override fun analytics(secret: String): AnalyticsService = getAnalytics(secret)

    private fun getAnalytics(secret: String) = analyticsServiceFactory.getInstance(secret)

    /**
     * Uses the same factory as analytics(secret) with a fixed key, and only the start tracker
     * calls it.
     */
    private fun getAnalyticsInternal() =
        getAnalytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")

    private fun startScenarios() {
        // Passes this core, which is also the coroutine scope whose children dispose cancels.
        startScenariosUseCase(this)
    }

    private fun clearCoreData() {
        clearCoreDataUseCase()
    }

    /**
     * The cast is needed because RequireGraph works on Any. The message lambda runs only when
     * graph is null.
     */
    private fun requireGraph(initializer: MimiCoreGraph.() -> Any): RequireGraph =
        RequireGraph({ graph }, { "You need to call start(context, environment, clientId, clientSecret) on MimiCore." }, { graph -> (graph as MimiCoreGraph).initializer() })

    private fun isEnvironmentChange(newEnvironment: Environment): Boolean {
        val previousEnvironment = _environment
        return previousEnvironment != null && previousEnvironment != newEnvironment
    }
}
