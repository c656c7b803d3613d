package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.configuration.RemoteConfigurationRepository
import io.mimi.sdk.core.internal.configuration.RemoteConfigurationRepositoryImpl
import io.mimi.sdk.core.securestore.RemoteConfigStore
import io.mimi.sdk.core.securestore.Tokens
import kotlinx.coroutines.runBlocking
import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.group.GroupRepositoryImpl
import io.mimi.sdk.core.internal.personalization.PersonalizationRepository
import io.mimi.sdk.core.internal.personalization.PersonalizationRepositoryImpl
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepository
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepositoryImpl
import io.mimi.sdk.core.internal.personalization.updownpreset.persistence.UpDownPresetPersistentDtoMapper
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.tests.TestsRepositoryImpl
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.internal.user.UserRepositoryImpl
import io.mimi.sdk.core.util.MimiLog

/**
 * Dependency Injection module for Repository instances.
 *
 * This module provides a centralized location for all repository-related components,
 * including:
 * - [UserRepository]
 * - [TestsRepository]
 * - [GroupRepository]
 * - [PersonalizationRepository]
 * - [UpDownPresetRepository]
 *
 * Each repository is initialized lazily and wired with its corresponding dependencies.
 */
internal class RepositoryModule(dataModule: DataModule) {

    /**
     * Provides a single instance of [UserRepository].
     *
     * This repository is responsible for managing user-related operations
     * and relies on the auth store of the [DataModule].
     */
    val userRepository: UserRepository by lazy {
        // Shares the auth store from the data module, so this repository sees the same credentials
        // state as any other consumer of that store.
        val instance = UserRepositoryImpl(
            authStore = dataModule.authStore,
        )
        // Logs the identity hash so logs can confirm a single instance is created per module.
        MimiLog.log
            .d("Instance created: ${UserRepositoryImpl::class.java.simpleName} (tag=${instance.hashCode()})")

        instance
    }

    /**
     * Provides a single instance of [TestsRepository].
     */
    val testsRepository: TestsRepository by lazy {
        // Has no data-module dependency, so its state lives only as long as this instance.
        val instance = TestsRepositoryImpl()
        MimiLog.log
            .d("Instance created: ${TestsRepositoryImpl::class.java.simpleName} (tag=${instance.hashCode()})")

        instance
    }

    /**
     * Provides a single instance of [GroupRepository].
     */
    val groupRepository: GroupRepository by lazy {
        // Backed by the data module's group store, shared with anything else reading that store.
        val instance = GroupRepositoryImpl(
            groupStore = dataModule.groupStore,
        )
        MimiLog.log
            .d("Instance created: ${GroupRepositoryImpl::class.java.simpleName} (tag=${instance.hashCode()})")

        instance
    }

    /**
     * Provides a single instance of [PersonalizationRepository].
     */
    val personalizationRepository: PersonalizationRepository by lazy {
        val instance = PersonalizationRepositoryImpl()
        MimiLog.log
            .d("Instance created: ${PersonalizationRepositoryImpl::class.java.simpleName} (tag=${instance.hashCode()})")

        instance
    }

    /**
     * Provides a single instance of [UpDownPresetRepository].
     */
    val updownPresetRepository: UpDownPresetRepository by lazy {
        // A fresh mapper is created here; the repository owns it and it is not shared with other
        // components.
        val instance = UpDownPresetRepositoryImpl(
            upDownPresetStore = dataModule.upDownPresetStore,
            persistentDtoMapper = UpDownPresetPersistentDtoMapper(),
        )
        MimiLog.log
            .d("Instance created: ${UpDownPresetRepositoryImpl::class.java.simpleName} (tag=${instance.hashCode()})")

        instance
    }

    val remoteConfigurationRepository: RemoteConfigurationRepository by lazy {
        RemoteConfigurationRepositoryImpl(RemoteConfigStore(dataModule.dataStore))
    }

    /** The stored tokens, for the HTTP auth interceptor. */
    fun tokenReader(): Tokens? = userRepository.userTokens.state

    /** Forgets the tokens; the user is then logged out. */
    fun tokenClearer() = runBlocking { userRepository.userTokens.update("tokenClearer") { it { null } } }
}
