package bd.headphone.bhp

import bd.headphone.property.AncMode
import bd.headphone.property.AutoShutdown
import bd.headphone.property.BdProperty
import bd.headphone.property.EqualizerPreset
import bd.headphone.property.EqualizerState
import bd.headphone.property.LedBrightnessLevel
import bd.headphone.property.VoicePromptsGroup
import bd.headphone.property.VoicePromptsLanguage

import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.EventPerInputPerStateMask
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.InputPatternConfig
import com.cyrefen.proto.BhpProtos.BeyerMessage
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command
import com.cyrefen.proto.BhpProtos.BeyerMimiCommitPresetData
import com.cyrefen.proto.BhpProtos.BeyerMimiPresetData
import com.cyrefen.proto.BhpProtos.BeyerSettings
import com.cyrefen.proto.BhpProtos.BeyerSettings.AncModes
import com.cyrefen.proto.BhpProtos.BeyerSettings.LedDimming
import com.cyrefen.proto.BhpProtos.BeyerSettings.UserEQBank
import com.cyrefen.proto.BhpProtos.BeyerSettings.VoiceAssistant
import com.cyrefen.proto.BhpProtos.BeyerSettings.VoicePromptLanguageSlot
import com.cyrefen.proto.BhpProtos.BeyerSettingsMetaInfo
import com.cyrefen.proto.BhpProtos.BeyerSettingsMetaInfo.EnumBitmask
import com.cyrefen.proto.BhpProtos.BeyerStatus
import com.cyrefen.proto.BhpProtos.BeyerStatus.CurrentDisabledFeatures
import com.cyrefen.proto.BhpProtos.BeyerVersionInfo
import com.cyrefen.proto.BhpProtos.TrueWirelessChannel

// Offset added to the maximum MIMI intensity reported by the device.
var mimiIntensityMaxFix = 0

/**
 * True maps to the start-calibration command and false to the stop command; the result is only a
 * command code, not a message.
 */
val Boolean.asMimiCalibration: BeyerMessage.Command
    get() = when {
        this -> BeyerMessage.Command.MIMI_START_CALIBRATION
        else -> BeyerMessage.Command.MIMI_STOP_CALIBRATION
    }

/**
 * Maps the device's ANC mode to the app mode; toBhp below is its exact inverse, so all three modes
 * round-trip.
 */
fun BeyerSettings.AncModes.toMiy(): AncMode = when (this) {
    AncModes.MODE_ANC -> AncMode.ON
    AncModes.MODE_OFF -> AncMode.OFF
    AncModes.MODE_TRANSPARENCY -> AncMode.TRANSPARENT
}

fun AncMode.toBhp() = when (this) {
    AncMode.OFF -> AncModes.MODE_OFF
    AncMode.ON -> AncModes.MODE_ANC
    AncMode.TRANSPARENT -> AncModes.MODE_TRANSPARENCY
}

/**
 * Falls back to 0 when the meta info carries no intensity range or the range has no minimum.
 */
private val BeyerSettingsMetaInfo.mimiIntensityMin: Int
    get() = if (hasMimiIntensity() && mimiIntensity.hasMin()) {
        mimiIntensity.min
    } else {
        0
    }

/**
 * Falls back to 127 when no maximum is reported, and adds mimiIntensityMaxFix in either case; a
 * reported max of 100 with an offset of 5 gives 105.
 */
private val BeyerSettingsMetaInfo.mimiIntensityMax: Int
    get() = (if (hasMimiIntensity() && mimiIntensity.hasMax()) {
        mimiIntensity.max
    } else {
        127
    }) + mimiIntensityMaxFix

/**
 * Buckets the stored minutes: 0 is Off, up to 5 is Fast, up to 15 is Medium, and anything higher
 * is Slow, so 10 minutes reads as Medium; meta is not consulted.
 */
fun BeyerSettings.autoShutdown(meta: BeyerSettingsMetaInfo): AutoShutdown {
    return when {
        autoShutdownTimeoutMinutes == 0 -> AutoShutdown.Off
        autoShutdownTimeoutMinutes <= 5 -> AutoShutdown.Fast
        autoShutdownTimeoutMinutes <= 15 -> AutoShutdown.Medium
        else -> AutoShutdown.Slow
    }
}

/**
 * Writes one minute count per level, and each count falls inside the bucket the reader above
 * assigns, so writing a level and reading it back returns the same level.
 */
fun BeyerSettings.Builder.autoShutdown(
    it: AutoShutdown,
    meta: BeyerSettingsMetaInfo,
) {
    val minutes = when (it) {
        AutoShutdown.Off -> 0
        AutoShutdown.Fast -> 5
        AutoShutdown.Medium -> 15
        AutoShutdown.Slow -> 30
    }

    autoShutdownTimeoutMinutes = minutes
}

/**
 * Normalizes the raw intensity against the meta range; with min 0 and max 127, a raw 64 gives
 * 64/127 ≈ 0.504. The clamp makes out-of-range raw values read as 0 or 1.
 */
fun BeyerSettings.mimiIntensity(meta: BeyerSettingsMetaInfo): Float {
    val min = meta.mimiIntensityMin
    val max = meta.mimiIntensityMax

    val intensity = mimiIntensity
    val result = (intensity - min).toFloat() / (max - min)

    return result.coerceIn(0f, 1f)
}

/**
 * Inverse of mimiIntensity: it scales a fraction back into min..max, truncates toward zero, then
 * clamps. For example, 0.5 over 0..127 gives 63.5, which is sent as 63, and fractions outside 0..1
 * end up at the range ends.
 */
fun BeyerSettingsMetaInfo.bhpIntensity(it: Float): Int {
    val min = this.mimiIntensityMin
    val max = this.mimiIntensityMax

    return (it * (max - min) + min)
        .toInt()
        .coerceIn(min, max)
}

/**
 * Device slot 0 reads as English and slot 1 as German.
 */
fun BeyerSettings.VoicePromptLanguageSlot.asBdProperty() = when (this) {
    VoicePromptLanguageSlot.SLOT_0 -> VoicePromptsLanguage.English
    VoicePromptLanguageSlot.SLOT_1 -> VoicePromptsLanguage.German
}

/**
 * Only English and German have device slots; both custom languages throw IllegalStateException
 * through error, so callers must keep them away from this function.
 */
fun toBhpVpSlot(it: VoicePromptsLanguage): BeyerSettings.VoicePromptLanguageSlot {
    return when (it) {
        VoicePromptsLanguage.English -> VoicePromptLanguageSlot.SLOT_0
        VoicePromptsLanguage.German -> VoicePromptLanguageSlot.SLOT_1
        VoicePromptsLanguage.Custom1, VoicePromptsLanguage.Custom2 -> error("unsupported")
    }
}

/**
 * Tests the bit whose position is the feature's protobuf number; a feature numbered 2 checks the
 * bit worth 4.
 */
private fun Int.contains(feature: CurrentDisabledFeatures): Boolean {
    val mask = 1 shl feature.number
    return (this and mask) != 0
}

/**
 * Names the property that becomes unavailable while the device reports this feature as disabled.
 */
private fun CurrentDisabledFeatures.asBdProperty() = when (this) {
    CurrentDisabledFeatures.MIMI -> BdProperty.MimiIntensity
    CurrentDisabledFeatures.EQ -> BdProperty.Equalizer
    CurrentDisabledFeatures.EARPATRON -> BdProperty.EarPatronPercentage
}

/**
 * The protobuf flags mean "disabled" while the set lists enabled groups, so each flag is the
 * negation of membership; an empty set disables all four groups.
 */
fun toBhpVpGroup(it: Set<VoicePromptsGroup>): BeyerSettings.VpGroupDisable {
    return BeyerSettings
        .VpGroupDisable.newBuilder()
        .setAncTransparency(!it.contains(VoicePromptsGroup.AncMode))
        .setAudioCodec(!it.contains(VoicePromptsGroup.AudioCodec))
        .setBattery(!it.contains(VoicePromptsGroup.Battery))
        .setConnectState(!it.contains(VoicePromptsGroup.Connection))
        .build()
}

/**
 * Inverse of toBhpVpGroup: a group counts as enabled only when its flag is present and false, so
 * an unset field is treated like a disabled one.
 */
fun BeyerSettings.VpGroupDisable.asBdProperty(): Set<VoicePromptsGroup> {
    return setOfNotNull(
        VoicePromptsGroup.AncMode.takeIf { hasAncTransparency() && !ancTransparency },
        VoicePromptsGroup.AudioCodec.takeIf { hasAudioCodec() && !audioCodec },
        VoicePromptsGroup.Battery.takeIf { hasBattery() && !battery },
        VoicePromptsGroup.Connection.takeIf { hasConnectState() && !connectState },
    )
}

/**
 * Available presets come from every bank whose bit is set in the mask; the equalizer counts as
 * enabled whenever the current bank is anything other than off.
 */
fun BeyerSettings.UserEQBank.asEqualizerState(available: BeyerSettingsMetaInfo.EnumBitmask): EqualizerState {
    val current = asEqualizerPreset()
    val presets = BeyerSettings.UserEQBank.values()
        .filter { available.contains(it) }
        .map { it.asEqualizerPreset() }
        .toSet()

    return EqualizerState(
        enabled = current != EqualizerPreset.Original,
        preset = current,
        available = presets,
    )
}

/**
 * Same bit test as for disabled features, applied to equalizer bank numbers.
 */
private fun EnumBitmask.contains(bank: BeyerSettings.UserEQBank): Boolean {
    return (enumBitmask and (1 shl bank.number)) != 0
}

private fun BeyerSettings.UserEQBank.asEqualizerPreset(): EqualizerPreset {
    return when (this) {
        UserEQBank.off -> EqualizerPreset.Original
        UserEQBank.bass_boost -> EqualizerPreset.BassBoost
        UserEQBank.warm -> EqualizerPreset.Warm
        UserEQBank.smooth_treble -> EqualizerPreset.SmoothTreble
        UserEQBank.v_shape -> EqualizerPreset.VShape
        UserEQBank.speech -> EqualizerPreset.Speech
        UserEQBank.hi_fi -> EqualizerPreset.HiFi
    }
}

/**
 * A disabled state always writes off whatever its preset is, so enabled=false with preset Warm is
 * sent as off.
 */
fun asBhpEqBank(it: EqualizerState): UserEQBank {
    if (!it.enabled) {
        return UserEQBank.off
    }

    return when (it.preset) {
        EqualizerPreset.Original -> UserEQBank.off
        EqualizerPreset.BassBoost -> UserEQBank.bass_boost
        EqualizerPreset.SmoothTreble -> UserEQBank.smooth_treble
        EqualizerPreset.Speech -> UserEQBank.speech
        EqualizerPreset.VShape -> UserEQBank.v_shape
        EqualizerPreset.Warm -> UserEQBank.warm
        EqualizerPreset.HiFi -> UserEQBank.hi_fi
    }
}

val BeyerVersionInfo.FirmwareInfo.version: String
    get() = "$verMajor.$verMinor.$verBuild.$numCommitsSinceLastVersion"

/**
 * Levels 0 and 1 read as High, 2 to 4 as Mid, and every other level as Low.
 */
val BeyerSettings.LedDimming.ledBrightnessLevel: LedBrightnessLevel
    get() = when (this) {
        BeyerSettings.LedDimming.LEVEL_0,
        BeyerSettings.LedDimming.LEVEL_1,
        -> LedBrightnessLevel.High
        BeyerSettings.LedDimming.LEVEL_2,
        BeyerSettings.LedDimming.LEVEL_3,
        BeyerSettings.LedDimming.LEVEL_4,
        -> LedBrightnessLevel.Mid
        else -> LedBrightnessLevel.Low
    }

/**
 * High and Mid write the lowest level of their read ranges (0 and 2), and Low writes 5, so each
 * value reads back as the level that was written.
 */
fun toBhpLedDimming(it: LedBrightnessLevel): LedDimming {
    return when (it) {
        LedBrightnessLevel.Low -> LedDimming.LEVEL_5
        LedBrightnessLevel.Mid -> LedDimming.LEVEL_2
        LedBrightnessLevel.High -> LedDimming.LEVEL_0
    }
}

/**
 * Matches by enum ordinal rather than protobuf number; an int with no matching ordinal falls back
 * to PLATFORM_DEFAULT.
 */
fun Int.asVaType(): VoiceAssistant {
    return BeyerSettings.VoiceAssistant.values().firstOrNull { it.ordinal == this }
        ?: VoiceAssistant.PLATFORM_DEFAULT
}

/**
 * settingSetter fills a fresh settings builder before it is built, so only the fields the caller
 * sets appear in the message.
 */
fun createSettingsMessage(settingSetter: (BeyerSettings.Builder) -> Unit): BeyerMessage {
    return createMessage {
        val settingsBuilder = BeyerSettings.newBuilder().also(settingSetter)
        settings = settingsBuilder.build()
    }
}

/**
 * Same pattern as createSettingsMessage, carrying one MIMI preset data payload.
 */
fun createMimiChunk(it: (BeyerMimiPresetData.Builder) -> Unit): BeyerMessage {
    return createMessage {
        val presetData = BeyerMimiPresetData.newBuilder().also(it)
        mimiPresetData = presetData.build()
    }
}

/**
 * Same pattern, carrying the MIMI commit payload.
 */
fun createMimiCommit(it: (BeyerMimiCommitPresetData.Builder) -> Unit): BeyerMessage {
    return createMessage {
        val commitPresetData = BeyerMimiCommitPresetData.newBuilder().also(it)
        mimiCommitPreset = commitPresetData.build()
    }
}

/**
 * Unlike the BeyerMessage(build) helper, this path does not set chunkIdRead explicitly.
 */
fun createMessage(it: BeyerMessage.Builder.() -> Unit): BeyerMessage {
    return BeyerMessage
        .newBuilder()
        .apply(it)
        .build()
}

/**
 * Inside the block, header reads the builder's current header and replaces it with a copy carrying
 * the channel; chunkIdRead is already 0 from BeyerMessage(build).
 */
fun createTwsMessage(channel: TrueWirelessChannel): BeyerMessage {
    return BeyerMessage {
        header = header
            .toBuilder()
            .setTwsChannel(channel)
            .build()
    }
}

/**
 * Left maps to Right, and every other value, Right included, maps to Left.
 */
val TrueWirelessChannel.opposite: TrueWirelessChannel
    get() {
        val left = TrueWirelessChannel.Left
        return if (this == left) {
            TrueWirelessChannel.Right
        } else {
            left
        }
    }

/**
 * Builds a message whose only field set is chunkIdRead, at 0.
 */
fun BeyerMessage(): BeyerMessage {
    return BeyerMessage
        .newBuilder()
        .setChunkIdRead(0)
        .build()
}

/**
 * Builder-lambda constructor: it applies the block to a fresh builder and builds the result.
 */
fun EventPerInputPerStateMask(
    build: EventPerInputPerStateMask.Builder.() -> Unit,
): EventPerInputPerStateMask {
    return EventPerInputPerStateMask
        .newBuilder()
        .apply(build)
        .build()
}

/**
 * chunkIdRead is set before the block runs, so the block can still override it.
 */
fun BeyerMessage(
    build: BeyerMessage.Builder.() -> Unit,
): BeyerMessage {
    return BeyerMessage
        .newBuilder()
        .setChunkIdRead(0)
        .apply(build)
        .build()
}

/**
 * Same builder-lambda pattern for the input pattern configuration.
 */
fun BeyerInputPatternConfig(
    build: BeyerInputPatternConfig.Builder.() -> Unit,
): BeyerInputPatternConfig {
    return BeyerInputPatternConfig
        .newBuilder()
        .apply(build)
        .build()
}

/**
 * Same builder-lambda pattern for a single input pattern entry.
 */
fun InputPatternConfig(
    build: InputPatternConfig.Builder.() -> Unit,
): InputPatternConfig {
    return InputPatternConfig
        .newBuilder()
        .apply(build)
        .build()
}

/**
 * Keeps each command whose bit is set in the supported-commands bitmask and sorts the result by
 * enum declaration order.
 */
val BeyerVersionInfo.commands: List<Command>
    get() {
        val mask = protocolInfo.supportedCommandsBitmask
        return Command.values()
            .filter {
                val i = 1 shl it.number
                (i and mask) != 0
            }
            .sorted()
    }

/**
 * Only six commands map to a property; every other command is dropped.
 */
val List<Command>.capabilities: List<BdProperty>
    get() = mapNotNull {
        when (it) {
            Command.FACTORY_RESET -> BdProperty.FactoryReset
            Command.EARPATRON_READ -> BdProperty.EarPatronPercentage
            Command.READ_EQ -> BdProperty.CustomEqGains
            Command.READ_INPUT_PATTERN_CONFIG -> BdProperty.InputPatternConfig
            Command.MIMI_GET_INFO -> BdProperty.MimiPreset
            Command.PLOG_GET_STATS_COUNTERS -> BdProperty.Statistics
            else -> null
        }
    }

/**
 * Each optional field the device included marks its property as supported. customEqEnable adds two
 * entries, CustomEqGains first and CustomEqEnable later, and OtaSupported is appended last
 * whatever fields are present.
 */
val BeyerSettings.capabilities: List<BdProperty>
    get() = buildList {
        if (hasCustomEqEnable()) {
            add(BdProperty.CustomEqGains)
        }

        if (hasAncMode()) {
            add(BdProperty.AncMode)
        }

        if (hasAutoPauseOutOfEarDisable()) {
            add(BdProperty.TwsAutoPause)
        }

        if (hasAutoShutdownTimeoutMinutes()) {
            add(BdProperty.AutoShutdownTime)
        }

        if (hasAutoShutdownForAncModesEnable()) {
            add(BdProperty.AutoShutdownAnc)
        }

        if (hasCustomEqEnable()) {
            add(BdProperty.CustomEqEnable)
        }

        if (hasTouchOutOfCaseDisable()) {
            add(BdProperty.DisableTouch)
        }

        if (hasEnhancementModeEnable()) {
            add(BdProperty.EnhancementMode)
        }

        if (hasEqBank()) {
            add(BdProperty.Equalizer)
        }

        if (hasGamingModeEnable()) {
            add(BdProperty.LowLatencyMode)
        }

        if (hasLedDimming()) {
            add(BdProperty.LedBrightness)
        }

        if (hasMimiEnable()) {
            add(BdProperty.MimiEnable)
        }

        if (hasMimiIntensity()) {
            add(BdProperty.MimiIntensity)
        }

        if (hasMultipointMode()) {
            add(BdProperty.MultiPoint)
        }

        if (hasSidetoneEnable()) {
            add(BdProperty.SidetoneEnable)
        }

        if (hasBusinessModeEnable()) {
            add(BdProperty.SpaceBusinessMode)
        }

        if (hasStealthModeEnable()) {
            add(BdProperty.SpaceStealthMode)
        }

        if (hasSoundActivatedLightingModeEnable()) {
            add(BdProperty.SpaceSoundLighting)
        }

        if (hasVaType()) {
            add(BdProperty.AssistantState)
        }

        if (hasVpGlobalDisable()) {
            add(BdProperty.VoicePromptsState)
        }

        if (hasVpGroupDisable()) {
            add(BdProperty.VoicePromptsGroups)
        }

        if (hasVpLanguageSlot()) {
            add(BdProperty.VoicePromptsLanguage)
        }

        if (hasLgsColor()) {
            add(BdProperty.LgsColorValue)
        }

        add(BdProperty.OtaSupported)
    }

/**
 * The model is reported only when a software variant is present, and the serial number only when a
 * serial number string is present.
 */
val BeyerVersionInfo.capabilities: List<BdProperty>
    get() = buildList {
        if (hasModelInfo() && modelInfo.hasSwVariant()) {
            add(BdProperty.HeadphoneModel)
        }

        if (hasDeviceInfo() && deviceInfo.hasSerialNumberString()) {
            add(BdProperty.SerialNumber)
        }
    }

/**
 * Support follows the presence of each status field, not its value.
 */
val BeyerStatus.capabilities: List<BdProperty>
    get() = buildList {
        if (hasAmaAppConnected()) {
            add(BdProperty.AmaAppConnected)
        }

        if (hasPhyState()) {
            add(BdProperty.TwsPhyState)
        }
    }

/**
 * Decodes the disabled-features bitmask into properties; a mask with only the MIMI bit set yields
 * {MimiIntensity}.
 */
val BeyerStatus.disabledCapabilities: Set<BdProperty>
    get() = CurrentDisabledFeatures.values()
        .filter { currentDisabledFeaturesBitmask.contains(it) }
        .map { it.asBdProperty() }
        .toSet()
