/*
 * Sealed outcome of test type selection: nothing runnable, one configuration to launch, or an
 * ordered list for the user.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.tests.MimiTestConfiguration

internal sealed class TestLaunchAction {
    object NoSupportedTestTypes : TestLaunchAction()
    internal data class Launch(val testConfiguration: MimiTestConfiguration) : TestLaunchAction()
    internal data class UserSelectionRequired(val sortedTestsConfigurations: List<MimiTestConfiguration>) :
        TestLaunchAction()
}
