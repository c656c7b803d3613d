/*
 * Builds a RecommendationEngine whose triggers come from four detectors, each watching a
 * repository stream turned into a flow with asFlow. Their outputs are merged into one flow. The
 * state machine factory is passed through unchanged, and the engine uses it to build its state
 * machine when start is called.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupChangedDetector
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserElevatedFromAnonymousByLoginDetector
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsChangedDetector
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthChangedDetector
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.user.UserRepository
import kotlinx.coroutines.flow.merge

internal class RecommendationEngineFactoryImpl(
    private val userRepository: UserRepository,
    private val testsRepository: TestsRepository,
    private val groupRepository: GroupRepository,
    private val recommendationStateMachineFactory: RecommendationStateMachineFactory
): RecommendationEngineFactory {

    override fun create(): RecommendationEngine {

        // This detector and the login detector below watch the same mimiUser stream, each through
        // its own asFlow call.
        val userYearChangedDetector = UserYearOfBirthChangedDetector(
            userRepository.mimiUser.asFlow()
        )

        val userTestChangedDetector = UserTestResultsChangedDetector(
            testsRepository.latestTestResults.asFlow()
        )

        val userElevatedFromAnonymousByLogin = UserElevatedFromAnonymousByLoginDetector(
            userRepository.mimiUser.asFlow()
        )

        val activeGroupChanged = ActiveGroupChangedDetector(
            groupRepository.activeGroup.asFlow()
        )

        // merge passes on items from all four flows as they arrive, with no ordering between
        // sources. It completes only after every source completes, and nothing is collected until
        // the engine's start collects it.
        val triggers = listOf(
            userYearChangedDetector.detect(),
            userTestChangedDetector.detect(),
            userElevatedFromAnonymousByLogin.detect(),
            activeGroupChanged.detect()
        ).merge()

        return RecommendationEngine(triggers, recommendationStateMachineFactory)
    }
}
