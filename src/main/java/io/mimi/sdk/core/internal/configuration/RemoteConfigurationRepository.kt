/*
 * Contract for a source that holds the remote configuration as an observable AsyncState value.
 */
package io.mimi.sdk.core.internal.configuration

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration

interface RemoteConfigurationRepository {
    val remoteConfig: MimiObservable<AsyncState<MimiRemoteConfiguration>>
}
