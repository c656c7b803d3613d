/*
 * Pairs a fetched base URL with its time to live.
 */
package io.mimi.sdk.core.internal.api.dns

import kotlin.time.Duration
import okhttp3.HttpUrl

internal data class BaseUrl(
  val url: HttpUrl,
  val timeToLiveInSeconds: Duration,
)
