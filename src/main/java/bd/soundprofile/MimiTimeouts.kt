/*
 * Groups timeout values for each transport behind one interface whose getters supply defaults.
 * Each transport object overrides only what it changes, so GaiaBhp and Fake keep every default.
 */
package bd.soundprofile

interface MimiTimeouts {
  val startMimi: Long
    get() = 10L
  val stopMimi: Long
    get() = 5L
  val writePreset: Long
    get() = 5L
  val writeEnable: Long
    get() = 4L
  val writeCalibration: Long
    get() = 2L
  val writeIntensity: Long
    get() = 4L
  val disable: Long
    get() = 2L

  /**
   * Only these three names carry a Millis suffix, and their values are far larger than the values
   * above.
   */
  val applyPresetMillis: Long
    get() = 8000L
  val applyEnableMillis: Long
    get() = 3000L
  val applyIntensityMillis: Long
    get() = 3000L

  /**
   * Raises every value above the defaults except stopMimi, which stays at 5.
   */
  object Spp : MimiTimeouts {
    override val startMimi: Long
      get() = 15L
    override val stopMimi: Long
      get() = 5L
    override val writePreset: Long
      get() = 10L
    override val writeEnable: Long
      get() = 5L
    override val writeCalibration: Long
      get() = 5L
    override val writeIntensity: Long
      get() = 5L
    override val disable: Long
      get() = 5L

    override val applyPresetMillis: Long
      get() = 15000L
    override val applyEnableMillis: Long
      get() = 6000L
    override val applyIntensityMillis: Long
      get() = 6000L
  }

  /**
   * Declares no overrides, so for example startMimi here is 10 and applyPresetMillis is 8000.
   */
  object GaiaBhp : MimiTimeouts

  object Fake : MimiTimeouts

  /**
   * Each Ble value is at least the matching Spp value, for example startMimi 20 against 15 and
   * applyPresetMillis 20000 against 15000. stopMimi is 5 in both.
   */
  object Ble : MimiTimeouts {
    override val startMimi: Long
      get() = 20L
    override val stopMimi: Long
      get() = 5L
    override val writePreset: Long
      get() = 15L
    override val writeEnable: Long
      get() = 8L
    override val writeCalibration: Long
      get() = 8L
    override val writeIntensity: Long
      get() = 8L
    override val disable: Long
      get() = 8L

    override val applyPresetMillis: Long
      get() = 20000L
    override val applyEnableMillis: Long
      get() = 10000L
    override val applyIntensityMillis: Long
      get() = 10000L
  }
}
