/*
 * Declares a use case whose invoke method accepts a MimiConnectedHeadphoneProvider and returns
 * nothing.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider;

public interface SetMimiConnectedHeadphoneProviderUseCase {

    void invoke(MimiConnectedHeadphoneProvider provider);
}
