/*
 * Result of an update check: an availability flag, a version, or an error.
 */
package com.cyrefen.android

data class Update (
      val available: Boolean?,
      val firmwareVersion: String?,
      val error: Throwable?
)
