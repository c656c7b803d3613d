package io.mimi.sdk.core.internal.graph

import android.content.Context
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.internal.debug.DebugFeatures
import io.mimi.sdk.core.internal.debug.DebugModule
import io.mimi.sdk.core.mapper.response.DtoMappers

/**
 * Factory function that assembles the complete dependency graph for the SDK.
 *
 * @param context the Android context used by the modules
 * @param clientCredentials client authentication credentials required by the API
 * @param environment the target environment
 * @param analyticsEnabledCheck lambda evaluated at runtime to determine whether analytics should run
 * @param debugFeatures debug configuration; supplies the analytics environment
 * @return the fully wired [MimiCoreGraph] instance
 */
internal fun createMsdkGraph(
    context: Context,
    clientCredentials: ClientCredentials,
    environment: Environment,
    analyticsEnabledCheck: () -> Boolean,
    debugFeatures: DebugFeatures,
): MimiCoreGraph {
    // Modules are built in dependency order: each constructor takes only modules created above it,
    // so moving a line above one of its arguments will not compile.
    val dataModule = DataModule(context)
    val repositoryModule = RepositoryModule(dataModule)
    val apiConfigModule = ApiConfigModule(
        clientCredentials = clientCredentials,
        environment = environment,
        dataModule = dataModule,
    )
    // A fresh DtoMappers is created here; it is not shared with any other module in this graph.
    val apiClientModule = ApiClientModule(clientCredentials, context, apiConfigModule, repositoryModule, DtoMappers())
    // Two separate use case modules exist: useCaseModule (SharedInstanceUseCaseModule) and
    // usecaseModule (UsecaseModule). ControllerModule receives both, so they are not
    // interchangeable.
    val useCaseModule = SharedInstanceUseCaseModule(repositoryModule, apiClientModule)
    val usecaseModule = UsecaseModule(
        apiClientModule = apiClientModule,
        repositoryModule = repositoryModule,
    )
    val presetDataSourceModule = PresetDataSourceModule(
        usecaseModule = usecaseModule,
    )
    val processingModule = ProcessingModule(dataModule, repositoryModule)
    val controllerModule = ControllerModule(
        environment = environment,
        sharedUseCaseModule = useCaseModule,
        apiClientModule = apiClientModule,
        repositoryModule = repositoryModule,
        processingModule = processingModule,
        presetDataSourceModule = presetDataSourceModule,
        usecaseModule = usecaseModule,
    )
    // The analytics environment comes from debugFeatures, not from environment;
    // analyticsEnabledCheck is passed through as a lambda, so it is not evaluated while the graph
    // is built.
    val analyticsModule = AnalyticsModule(
        context = context,
        analyticsEnvironment = debugFeatures.analyticsEnvironment,
        analyticsEnabledCheck = analyticsEnabledCheck,
        repositoryModule = repositoryModule,
    )
    val scenarioModule = ScenarioModule(
        repositoryModule = repositoryModule,
        sharedUseCaseModule = useCaseModule,
    )
    val mimiCoreModule = MimiCoreModule(
        dataModule = dataModule,
        apiConfigModule = apiConfigModule,
    )
    val debugModule = DebugModule(
        apiConfigModule = apiConfigModule,
    )

    // Only five modules reach the graph; the rest are reachable only through the modules that
    // captured them.
    return MsdkMimiCoreGraph(
        mimiCoreModule = mimiCoreModule,
        controllerModule = controllerModule,
        scenarioModule = scenarioModule,
        analyticsModule = analyticsModule,
        debugModule = debugModule,
    )
}
