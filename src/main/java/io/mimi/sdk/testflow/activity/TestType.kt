/*
 * Lists the two test kinds; @Keep keeps their names through code shrinking.
 */
package io.mimi.sdk.testflow.activity

import androidx.annotation.Keep

@Keep
enum class TestType {
    MT, PTT
}
