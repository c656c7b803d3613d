/*
 * Exposes the SDK graph's controllers, use cases, analytics factory and debug controls by
 * forwarding each property to the module that builds it. Every property is a lazy delegate, so a
 * module is not asked for anything until a caller first reads that property. After that, the first
 * value is kept for all later reads.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.analytics.AnalyticsServiceFactory
import io.mimi.sdk.core.internal.debug.DebugModule
import io.mimi.sdk.core.internal.debug.MimiCoreDebugControls
import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCase
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCase

/**
 * The modules are plain constructor parameters, not stored properties; they stay reachable only
 * through the lazy initializers that capture them.
 */
internal class MsdkMimiCoreGraph(
    mimiCoreModule: MimiCoreModule,
    controllerModule: ControllerModule,
    scenarioModule: ScenarioModule,
    analyticsModule: AnalyticsModule,
    debugModule: DebugModule,
) : MimiCoreGraph {
    /**
     * Whatever the module's getter does on each call, the value read here the first time is the
     * one this graph returns from then on.
     */
    override val startScenariosUseCase: StartScenariosUseCase by lazy { scenarioModule.startScenariosUseCase }
    override val userController: UserController by lazy { controllerModule.userController }
    override val testsController: TestsController by lazy { controllerModule.testsController }
    override val processingController: ProcessingController by lazy { controllerModule.processingController }
    override val personalizationController: PersonalizationController by lazy { controllerModule.personalizationController }
    override val groupController: GroupController by lazy { controllerModule.groupController }
    override val clearCoreDataUseCase: ClearCoreDataUseCase by lazy { mimiCoreModule.clearCoreDataUseCase }
    override val analyticsServiceFactory: AnalyticsServiceFactory by lazy { analyticsModule.analyticsServiceFactory }
    override val configurationController: ConfigurationController by lazy { controllerModule.configurationController }
    override val debugControls: MimiCoreDebugControls by lazy { debugModule.debugControls }
}
