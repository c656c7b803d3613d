/*
 * Implements TestsController as a thin facade: every member shown forwards straight to one
 * injected use case, so the real behaviour lives in those use cases. The secondary constructor
 * wires the default graph and builds each use case from one shared testsApiClient and one shared
 * testsRepository. loadLatestTestResultsUseCase is the only use case handed in ready-made rather
 * than built here. The primary constructor takes every use case directly, so other implementations
 * can be supplied in their place.
 */
package io.mimi.sdk.core.internal.tests

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.internal.usecase.DeleteTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.DeleteTestResultsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetLatestTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.GetLatestTestResultsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetMimiConnectedHeadphoneProviderUseCase
import io.mimi.sdk.core.internal.usecase.GetMimiConnectedHeadphoneProviderUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadHeadphonesUseCase
import io.mimi.sdk.core.internal.usecase.LoadHeadphonesUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.LoadMimiTestConfigurationsUseCase
import io.mimi.sdk.core.internal.usecase.LoadMimiTestConfigurationsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.LoadTestResultsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SetMimiConnectedHeadphoneProviderUseCase
import io.mimi.sdk.core.internal.usecase.SetMimiConnectedHeadphoneProviderUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitTestForResultUseCase
import io.mimi.sdk.core.internal.usecase.SubmitTestForResultUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitTestUseCase
import io.mimi.sdk.core.internal.usecase.SubmitTestUseCaseImpl
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.mapper.response.PagedMimiTestResultsMapper
import io.mimi.sdk.core.mapper.response.TestResultMapper
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.BuildInfoProvider

internal class TestsControllerImpl(
    private val getLatestTestResultsUseCase: GetLatestTestResultsUseCase,
    private val loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase,
    private val submitTestForResultUseCase: SubmitTestForResultUseCase,
    private val submitTestUseCase: SubmitTestUseCase,
    private val deleteTestResultsUseCase: DeleteTestResultsUseCase,
    private val loadTestResultsUseCase: LoadTestResultsUseCase,
    private val loadHeadphonesUseCase: LoadHeadphonesUseCase,
    private val getMimiConnectedHeadphoneProviderUseCase: GetMimiConnectedHeadphoneProviderUseCase,
    private val setMimiConnectedHeadphoneProviderUseCase: SetMimiConnectedHeadphoneProviderUseCase,
    private val loadMimiTestConfigurationsUseCase: LoadMimiTestConfigurationsUseCase,
) : TestsController {

    /**
     * Every use case that maps responses gets its own fresh LatestTestResultsMapper,
     * PagedMimiTestResultsMapper or TestResultMapper, so no mapper instance is shared between
     * them. In contrast, the latest-results getter and the provider getter and setter all receive
     * the same testsRepository instance as the submit and delete use cases.
     */
    constructor(
        testsApiClient: TestsApiClient,
        testsRepository: TestsRepository,
        loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase,
        buildInfoProvider: BuildInfoProvider,
    ) : this(
        getLatestTestResultsUseCase = GetLatestTestResultsUseCaseImpl(testsRepository),
        loadLatestTestResultsUseCase = loadLatestTestResultsUseCase,
        submitTestForResultUseCase = SubmitTestForResultUseCaseImpl(
            apiClient = testsApiClient,
            testsRepository = testsRepository,
            testResultMapper = TestResultMapper(),
            latestTestResultsMapper = LatestTestResultsMapper(testResultMapper = TestResultMapper()),
        ),
        submitTestUseCase = SubmitTestUseCaseImpl(
            testsApiClient = testsApiClient,
            testsRepository = testsRepository,
            latestTestResultsMapper = LatestTestResultsMapper(testResultMapper = TestResultMapper()),
        ),
        deleteTestResultsUseCase = DeleteTestResultsUseCaseImpl(
            testsApiClient = testsApiClient,
            testsRepository = testsRepository,
            latestTestResultsMapper = LatestTestResultsMapper(testResultMapper = TestResultMapper()),
        ),
        loadTestResultsUseCase = LoadTestResultsUseCaseImpl(
            apiClient = testsApiClient,
            pagedMimiTestResultsMapper = PagedMimiTestResultsMapper(testResultMapper = TestResultMapper()),
        ),
        loadHeadphonesUseCase = LoadHeadphonesUseCaseImpl(
            apiClient = testsApiClient,
            buildInfoProvider = buildInfoProvider,
        ),
        getMimiConnectedHeadphoneProviderUseCase = GetMimiConnectedHeadphoneProviderUseCaseImpl(
            testsRepository = testsRepository,
        ),
        setMimiConnectedHeadphoneProviderUseCase = SetMimiConnectedHeadphoneProviderUseCaseImpl(
            testsRepository = testsRepository,
        ),
        loadMimiTestConfigurationsUseCase = LoadMimiTestConfigurationsUseCaseImpl(
            apiClient = testsApiClient,
        ),
    )

    /**
     * Initialised once, at construction: the use case is invoked a single time and the observable
     * it returns is stored. Every later read hands back that same object rather than calling the
     * use case again.
     */
    override val latestTestResults: MimiObservable<AsyncState<MimiTestResults?>> =
        getLatestTestResultsUseCase()

    /**
     * The return type is inferred from the use case call and must match what TestsController
     * declares. Changing the use case's result type therefore breaks this override at compile time
     * rather than silently changing the public API.
     */
    override suspend fun submitTestForResult(test: HearingTest) =
        submitTestForResultUseCase(test)

    /**
     * The connection type is passed through unchanged to LoadHeadphonesUseCaseImpl by default,
     * which was built with the API client and the build info provider. No checking of the type
     * happens at this level.
     */
    override suspend fun loadHeadphones(type: Headphone.ConnectionType) = loadHeadphonesUseCase(type)

    /**
     * There is no backing field here: each read calls the get use case anew and each write calls
     * the set use case. The value seen is whatever those use cases report at that moment, and
     * nothing is cached in the controller.
     */
    override var connectedHeadphoneProvider: MimiConnectedHeadphoneProvider?
        get() = getMimiConnectedHeadphoneProviderUseCase()
        set(value) = setMimiConnectedHeadphoneProviderUseCase(value)

    /**
     * Both the nullable identifier and the predicate go to the use case exactly as given. A null
     * identifier is not rejected here, and the predicate is only evaluated, if at all, inside the
     * use case.
     */
    override suspend fun loadTestTypeConfiguration(
        identifier: MimiHeadphoneIdentifier?,
        allowedTestTypeFilter: (MimiTestType) -> Boolean
    ) = loadMimiTestConfigurationsUseCase(identifier, allowedTestTypeFilter)

}
