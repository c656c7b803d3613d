/*
 * Declares the parts a started core is built from: one controller per public area, the start and
 * clear use cases, the analytics factory and the debug controls.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.analytics.AnalyticsServiceFactory
import io.mimi.sdk.core.internal.debug.MimiCoreDebugControls
import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCase
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCase

/** What a started MimiCore uses. */
internal interface MimiCoreGraph {
    val startScenariosUseCase: StartScenariosUseCase
    val userController: UserController
    val testsController: TestsController
    val processingController: ProcessingController
    val personalizationController: PersonalizationController
    val groupController: GroupController
    val configurationController: ConfigurationController
    /**
     * ClearCoreDataUseCase.invoke is not suspend, so the call itself runs synchronously on the
     * calling thread.
     */
    val clearCoreDataUseCase: ClearCoreDataUseCase
    val analyticsServiceFactory: AnalyticsServiceFactory
    /**
     * MimiCoreDebugControls declares no members, and NoOpMimiCoreDebugControlsImpl is its empty
     * implementation.
     */
    val debugControls: MimiCoreDebugControls
}
