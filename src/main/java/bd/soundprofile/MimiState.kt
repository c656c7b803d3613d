/*
 * Reduces the nullable flags reported for the sound profile to one State that callers can render.
 */
package bd.soundprofile

data class MimiState(
    val failed: Boolean = false,
    val started: Boolean = false,
    val isTwsSecondaryStateFailure: Boolean? = null,
    val profileInstalled: Boolean? = null,
    val enabled: Boolean? = null,
    val intensity: Float? = null,
) {
  enum class State {
    AVAILABLE,
    DISABLED,
    FAILED,
    LOADING,
    NOT_AVAILABLE,
    STARTED,
  }

  /**
   * The checks run in priority order: notAvailable, then failed, then not started, then the
   * profile flags. A null profileInstalled or enabled does not count as false, so started with
   * both null yields STARTED.
   */
  fun actualState(notAvailable: Boolean): State {
    return if (notAvailable) {
      State.NOT_AVAILABLE
    } else if (failed) {
      State.FAILED
    } else if (started.not()) {
      State.LOADING
    } else {
      if (profileInstalled == false) {
        State.AVAILABLE
      } else if (enabled == false) {
        State.DISABLED
      } else {
        State.STARTED
      }
    }
  }
}
