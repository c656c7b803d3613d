/*
 * The Keep annotation retains the two test kinds when code is shrunk.
 */
package io.mimi.sdk.core.model.tests

import androidx.annotation.Keep

@Keep
enum class MimiTestType {
    MT,
    PTT
}
