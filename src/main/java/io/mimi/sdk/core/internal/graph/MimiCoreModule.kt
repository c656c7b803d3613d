/*
 * Lazily builds one shared clear-core-data use case from the data module's auth store and the API
 * config's base-URL repository, then logs it once it exists.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCase
import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCaseImpl
import io.mimi.sdk.core.util.MimiLog

internal class MimiCoreModule(
    dataModule: DataModule,
    apiConfigModule: ApiConfigModule,
) {
    val clearCoreDataUseCase: ClearCoreDataUseCase by lazy {
        ClearCoreDataUseCaseImpl(
            dataModule.authStore,
            apiConfigModule.apiBaseUrlRepository,
        ).also {
            // The identity hash in the tag lets log lines be matched to this single instance.
            MimiLog.log.d("Instance created: ${ClearCoreDataUseCaseImpl::class.java.simpleName} (tag=${it.hashCode()})")
        }
    }
}
