/*
 * Declares a use case whose invoke method takes a caller-supplied kotlinx CoroutineScope and
 * returns nothing.
 */
package io.mimi.sdk.core.internal.usecase;

import kotlinx.coroutines.CoroutineScope;

public interface StartScenariosUseCase {

    void invoke(CoroutineScope coroutineScope);
}
