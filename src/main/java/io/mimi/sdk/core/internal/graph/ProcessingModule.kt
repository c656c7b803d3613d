/*
 * Wires the processing repository and the recommendation state machine that sits behind it. The
 * repository is built once, lazily, from the parameter cache and an engine factory. That engine
 * factory takes the user, tests and group repositories plus a state-machine factory whose initial
 * state is Start. Given a processing session, the state-machine factory builds a new action
 * mapper, processor and start-transition use case. It also builds a transition registry keyed by
 * source-state class and trigger class.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.ProcessingRepository
import io.mimi.sdk.core.internal.processing.ProcessingRepositoryImpl
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationActionMapper
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationActionMapperImpl
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationEngineFactoryImpl
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessorImpl
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationStateMachineFactory
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationStateMachineFactoryImpl
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.TransitionRegistry
import io.mimi.sdk.core.internal.processing.recommendation.transition.AvailableWithActiveGroupChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.AvailableWithUserElevatedFromAnonymousByLoginTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.AvailableWithUserTestResultsChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.AvailableWithUserYearOfBirthChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.StartWithActiveGroupChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.StartWithUserTestResultsTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.StartWithUserYearOfBirthTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.UnavailableWithActiveGroupChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.UnavailableWithUserTestResultsChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.UnavailableWithUserYearOfBirthChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCase
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCaseImpl
import io.mimi.sdk.core.util.MimiLog

internal class ProcessingModule(
    private val dataModule: DataModule,
    private val repositoryModule: RepositoryModule,
) {
    /**
     * Created on first read and reused afterwards; its DispatcherProvider is a separate instance
     * from the ones built for each processor.
     */
    val processingRepository: ProcessingRepository by lazy {
        ProcessingRepositoryImpl(
            paramCache = dataModule.paramCache,
            recommendationEngineFactory = provideRecommendationEngineFactory(),
            dispatcherProvider = DispatcherProvider(),
        ).also {
            // The identity hash in the tag ties later log lines to this one repository instance.
            MimiLog.log.d("Instance created: ${ProcessingRepositoryImpl::class.java.simpleName} (tag=${it.hashCode()})")
        }
    }

    // region internals
    private fun provideRecommendationActionMapper(session: ProcessingSession): RecommendationActionMapperImpl =
        RecommendationActionMapperImpl(
            processingSession = session,
        )

    /**
     * Each call builds a new processor bound to the given mapper. It runs on the default
     * dispatcher of a freshly created DispatcherProvider.
     */
    private fun provideRecommendationProcessor(mapper: RecommendationActionMapper): RecommendationProcessorImpl =
        RecommendationProcessorImpl(
            recommendationActionMapper = mapper,
            dispatcher = DispatcherProvider().default,
        )

    /**
     * Called only from the lazy processingRepository initializer, so each module creates at most
     * one engine factory and one state-machine factory.
     */
    private fun provideRecommendationEngineFactory() =
        RecommendationEngineFactoryImpl(
            userRepository = repositoryModule.userRepository,
            testsRepository = repositoryModule.testsRepository,
            groupRepository = repositoryModule.groupRepository,
            recommendationStateMachineFactory = provideRecommendationStateEngineFactory(),
        )

    /**
     * The Start instance is created once here and passed as the initial state. The lambda builds
     * everything from the session it receives, so each invocation yields its own mapper, processor
     * and registry, shared with no other invocation.
     */
    private fun provideRecommendationStateEngineFactory(): RecommendationStateMachineFactory =
        RecommendationStateMachineFactoryImpl(
            initialState = ProcessingRecommendationState.Start(),
        ) { session ->
            val processor = provideRecommendationProcessor(mapper = provideRecommendationActionMapper(session))
            // The same processor goes both into the start-transition use case and straight into
            // the registry. Start transitions and the Available and Unavailable transitions
            // therefore act through one processor per session.
            provideTransitionRegistry(provideStartTransitionUseCase(processor), processor)
        }

    /**
     * Start transitions reach the processor only through this use case, never by holding it
     * directly.
     */
    private fun provideStartTransitionUseCase(processor: RecommendationProcessor): StartTransitionUseCaseImpl =
        StartTransitionUseCaseImpl(recommendationProcessor = processor)

    /**
     * Registers ten transitions: four from Available, three from Start and three from Unavailable.
     * Each is keyed by a source-state class and a trigger class. Only Available has an entry for
     * UserElevatedFromAnonymousByLogin. Start and Unavailable each cover just
     * UserYearOfBirthChanged, UserTestResultsChanged and ActiveGroupChanged. Each addTransition
     * call returns a TransitionRegistry, which is what lets the calls be chained into the single
     * value returned here.
     */
    private fun provideTransitionRegistry(
        stuc: StartTransitionUseCase,
        processor: RecommendationProcessor,
    ): TransitionRegistry =
        TransitionRegistry()
            .addTransition(
                fromClass = ProcessingRecommendationState.Available::class.java,
                triggerClass = RecommendationTrigger.UserElevatedFromAnonymousByLogin::class.java,
                transition = AvailableWithUserElevatedFromAnonymousByLoginTransition(recommendationProcessor = processor),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Available::class.java,
                triggerClass = RecommendationTrigger.UserTestResultsChanged::class.java,
                transition = AvailableWithUserTestResultsChangedTransition(recommendationProcessor = processor),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Available::class.java,
                triggerClass = RecommendationTrigger.UserYearOfBirthChanged::class.java,
                transition = AvailableWithUserYearOfBirthChangedTransition(recommendationProcessor = processor),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Available::class.java,
                triggerClass = RecommendationTrigger.ActiveGroupChanged::class.java,
                transition = AvailableWithActiveGroupChangedTransition(recommendationProcessor = processor),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Start::class.java,
                triggerClass = RecommendationTrigger.UserYearOfBirthChanged::class.java,
                transition = StartWithUserYearOfBirthTransition(startTransitionUseCase = stuc),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Start::class.java,
                triggerClass = RecommendationTrigger.UserTestResultsChanged::class.java,
                transition = StartWithUserTestResultsTransition(startTransitionUseCase = stuc),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Start::class.java,
                triggerClass = RecommendationTrigger.ActiveGroupChanged::class.java,
                transition = StartWithActiveGroupChangedTransition(startTransitionUseCase = stuc),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Unavailable::class.java,
                triggerClass = RecommendationTrigger.UserTestResultsChanged::class.java,
                transition = UnavailableWithUserTestResultsChangedTransition(recommendationProcessor = processor),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Unavailable::class.java,
                triggerClass = RecommendationTrigger.UserYearOfBirthChanged::class.java,
                transition = UnavailableWithUserYearOfBirthChangedTransition(recommendationProcessor = processor),
            )
            .addTransition(
                fromClass = ProcessingRecommendationState.Unavailable::class.java,
                triggerClass = RecommendationTrigger.ActiveGroupChanged::class.java,
                transition = UnavailableWithActiveGroupChangedTransition(recommendationProcessor = processor),
            )
    // endregion
}
