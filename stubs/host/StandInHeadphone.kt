// Stand-in for the real headphone, which cannot be had on this machine: one headphone's state kept
// in memory for the life of the process (a registry by address, so a test can set it up before the
// app connects and read what the app wrote), and the answers it gives to the GAIA v1/v3 and BHP
// frames the app sends (framing per gaps/headphone.md section 2; BHP payloads are BhpProtos).
package stubs.headphone

import com.cyrefen.proto.BhpProtos.BeyerCustomEq
import com.cyrefen.proto.BhpProtos.BeyerEarPatron
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.EventPerInputPerStateMask
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.InputEvent
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.InputPattern
import com.cyrefen.proto.BhpProtos.BeyerMessage
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command
import com.cyrefen.proto.BhpProtos.BeyerMessage.Result
import com.cyrefen.proto.BhpProtos.BeyerMimiInfo
import com.cyrefen.proto.BhpProtos.BeyerSettings
import com.cyrefen.proto.BhpProtos.BeyerSettingsMetaInfo
import com.cyrefen.proto.BhpProtos.BeyerSettingsMetaInfo.MinMaxIntegerRange
import com.cyrefen.proto.BhpProtos.BeyerStatsCounters
import com.cyrefen.proto.BhpProtos.BeyerStatus
import com.cyrefen.proto.BhpProtos.BeyerVersionInfo
import com.cyrefen.proto.BhpProtos.BeyerVersionInfo.ModelInfo.SoftwareVariant
import com.cyrefen.proto.BhpProtos.TrueWirelessChannel
import com.google.protobuf.ByteString
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32

/**
 * Creating one registers it under [address] (replacing an earlier one); the app's RFCOMM socket
 * to that address is then answered by it. A TWS model has two earbuds, the [primary] one answers
 * and a request for the other channel gets that earbud's own values; settings, EQ, input
 * patterns and the Mimi preset are shared. All state is public and may be changed at any time.
 */
class StandInHeadphone(
    val address: String,
    val tws: Boolean = false,
    /** The advertised name, one the app knows (BdHeadphone's names). */
    @Volatile var name: String = if (tws) "Free BYRD" else "Blue Byrd (2nd gen.)",
    var variant: SoftwareVariant = if (tws) SoftwareVariant.FreeByrd else SoftwareVariant.BlueByrd2,
    val defaults: BeyerSettings = DEFAULT_SETTINGS,
    var meta: BeyerSettingsMetaInfo = DEFAULT_META,
    var supported: Set<Command> = Command.values().toSet(),
) {
    class Earbud(var serial: String) {
        var firmware = "1.2.3.0" // maj.min.build.commits
        var earPatron = 25
        var status: BeyerStatus = BeyerStatus.newBuilder().setPhyState(BeyerStatus.TwsPhyState.IN_EAR)
            .setAmaAppConnected(false).setCurrentDisabledFeaturesBitmask(0).setBatteryLevelPercent(80).build()
        var stats: BeyerStatsCounters = BeyerStatsCounters.newBuilder()
            .setUpTime(7200).setStarts(12).setPlaybackTime(3600).setPhoneTime(600).build()
    }

    private val earbuds = List(if (tws) 2 else 1) { Earbud("SN${address.filter(Char::isLetterOrDigit).takeLast(6)}${"LR"[it]}") }
    var primary = TrueWirelessChannel.Left
    var secondaryConnected = true
    var modelVariant = 0
    var dfuVariant: String? = null
    var variantString = "qcc5141"
    var settings = defaults
    var eqGains: List<Int> = List(meta.customEq.freqBandCount) { 0 }
    var inputPatterns = DEFAULT_PATTERNS
    var inputPatternsPerChunk = 4
    var mimiChunkSize = 64
    var mimiPreset: ByteArray? = null
    var mimiPresetId: ByteArray? = null
    var calibrating = false
    val transport = mutableMapOf(1 to 254, 2 to 254, 3 to 254, 4 to 254, 5 to 0, 6 to 0, 7 to 3)
    private val upload = ByteArrayOutputStream()
    private val draft = mutableListOf<EventPerInputPerStateMask>()
    @Volatile internal var session: StandInSession? = null
    /** The upgrade library (StandInDfu.kt). */
    val dfu = StandInDfu(this)

    init { registry[address.uppercase()] = this; ShadowStandInA2dp.install() }

    /** A non-TWS headphone has one earbud, whatever the channel. */
    fun earbud(channel: TrueWirelessChannel = primary) = earbuds[if (tws) channel.number else 0]

    /** Sends one raw frame to the app as is (the app must be connected). */
    fun sendRaw(frame: ByteArray) = (session ?: error("$address is not connected")).send(frame)

    fun factoryReset() {
        settings = defaults; eqGains = List(meta.customEq.freqBandCount) { 0 }; inputPatterns = DEFAULT_PATTERNS
        mimiPreset = null; mimiPresetId = null; calibrating = false
    }

    /** The answer to one frame from the app, or null for none. */
    @Synchronized
    internal fun answer(f: ByteArray): ByteArray? {
        val vendor = f.u16(4)
        val word = f.u16(6)
        val body = f.copyOfRange(8, f.size)
        if (vendor == 0x000A) return when {
            word and 0x8000 != 0 -> null // the app's ACK of an event
            word == 0x0300 -> frame(1, 0x000A, word or 0x8000, byteArrayOf(0, 3, 0, 0))
            else -> frame(1, 0x000A, word or 0x8000, byteArrayOf(1)) // NOT_SUPPORTED
        }
        if (vendor != 0x001D || (word shr 7) and 3 != 0) return null
        val feature = word shr 9
        val cmd = word and 0x7F
        fun ok(p: ByteArray) = frame(f[1].toInt(), 0x001D, word or 0x100, p)
        fun err(code: Int) = frame(f[1].toInt(), 0x001D, word or 0x180, byteArrayOf(code.toByte()))
        return when (feature) {
            0 -> when (cmd) {
                1 -> ok(byteArrayOf(0, 0, 1) + (if (tws) byteArrayOf(1, 1) else byteArrayOf()) + byteArrayOf(6, 1, 64, 1))
                2 -> ok(byteArrayOf(0))
                3 -> ok(earbud().serial.toByteArray(Charsets.US_ASCII))
                4 -> ok(variantString.toByteArray(Charsets.US_ASCII))
                5 -> ok(earbud().firmware.toByteArray(Charsets.US_ASCII))
                6, 7, 8 -> ok(byteArrayOf())
                0x0C -> transport[body.getOrNull(0)?.toInt()]?.let { ok(byteArrayOf(body[0]) + it.int32()) } ?: err(5)
                0x0D -> if (body.size < 5) err(5) else {
                    transport[body[0].toInt()] = body.u16(1) shl 16 or body.u16(3)
                    ok(body.copyOf(5))
                }
                else -> err(1)
            }
            1 -> if (!tws) err(0) else when (cmd) {
                0 -> ok(byteArrayOf(primary.number.toByte()))
                1 -> if (secondaryConnected) ok(earbud(primary.other).serial.toByteArray(Charsets.US_ASCII)) else err(3)
                else -> err(1)
            }
            6 -> dfu.answer(cmd, body, ::ok, ::err)
            64 -> ok(bhp(cmd, body).toByteArray())
            else -> err(0)
        }
    }

    private fun bhp(cmd: Int, body: ByteArray): BeyerMessage {
        val out = BeyerMessage.newBuilder().setResult(Result.OK)
        val req = runCatching { BeyerMessage.parseFrom(body) }.getOrNull() ?: return out.setResult(Result.GENERIC_ERROR).build()
        val channel = if (tws && req.header.hasTwsChannel()) req.header.twsChannel else primary
        if (tws) out.setHeader(BeyerMessage.Header.newBuilder().setTwsChannel(channel))
        val command = Command.forNumber(cmd)
        if (command == null || command !in supported) return out.setResult(Result.UNSUPPORTED_COMMAND).build()
        if (channel != primary && !secondaryConnected) return out.setResult(Result.TWS_CHANNEL_UNAVAILABLE).build()
        val bud = earbud(channel)
        val range = Result.ARGUMENT_OUT_OF_RANGE
        val result: Result = when (command) {
            Command.READ_VERSION_INFO -> out.setVersionInfo(versionInfo(bud)).result
            Command.READ_STATUS -> out.setStatus(bud.status.toBuilder()
                .apply { if (tws) setTwsIsSecondaryPeerConnected(secondaryConnected) }).result
            Command.READ_SETTINGS -> out.setSettings(settings).result
            Command.READ_SETTINGS_META_INFO -> out.setSettingsMetaInfo(meta).result
            Command.WRITE_SETTINGS -> req.settings.let { w ->
                val mimi = meta.mimiIntensity
                val banks = if (meta.hasEqBankAvailable()) meta.eqBankAvailable.enumBitmask else -1
                if (w.hasMimiIntensity() && meta.hasMimiIntensity() && w.mimiIntensity !in mimi.min..mimi.max ||
                    w.hasEqBank() && (banks shr w.eqBank.number) and 1 == 0 || w.autoShutdownTimeoutMinutes < 0) range
                else out.setSettings(settings.toBuilder().mergeFrom(w).build().also { settings = it }).result
            }
            Command.FACTORY_RESET -> out.result.also { factoryReset() }
            Command.EARPATRON_READ -> out.setEarPatron(BeyerEarPatron.newBuilder().setPercentage(bud.earPatron)).result
            Command.READ_EQ -> out.setCustomEq(BeyerCustomEq.newBuilder().addAllGain(eqGains)).result
            Command.WRITE_EQ -> req.customEq.gainList.let { g ->
                val r = meta.customEq.gainRange
                if (g.size != meta.customEq.freqBandCount || g.any { it !in r.min..r.max }) range
                else out.result.also { eqGains = g.toList() }
            }
            Command.READ_INPUT_PATTERN_CONFIG -> {
                val from = req.chunkIdRead * inputPatternsPerChunk
                if (req.chunkIdRead < 0 || from > inputPatterns.size) range else {
                    val to = minOf(inputPatterns.size, from + inputPatternsPerChunk)
                    out.setInputPatternConfig(BeyerInputPatternConfig.newBuilder().setInputPatternConfig(
                        BeyerInputPatternConfig.InputPatternConfig.newBuilder()
                            .addAllEntries(inputPatterns.subList(from, to)).setInputPatternConfigNextEntryOffsetIx(from)))
                    if (to < inputPatterns.size) out.setResponseAdditionalData(
                        BeyerMessage.ResponseAdditionalData.newBuilder().setNextChunkId(req.chunkIdRead + 1))
                    out.result
                }
            }
            Command.READ_INPUT_PATTERN_CONFIG_META_INFO -> out.setInputPatternConfigMetaInfo(BeyerMessage
                .InputPatternConfigMetaInfo.newBuilder().setMaxInputPatternConfigEntriesPerChunk(inputPatternsPerChunk)).result
            Command.WRITE_INPUT_PATTERN_CONFIG -> req.inputPatternConfig.inputPatternConfig.let { c ->
                if (c.inputPatternConfigNextEntryOffsetIx == 0) draft.clear()
                if (c.inputPatternConfigNextEntryOffsetIx != draft.size || c.entriesCount > inputPatternsPerChunk) range
                else out.result.also {
                    draft += c.entriesList
                    if (c.inputPatternConfigDoCommit) inputPatterns = draft.toList().also { draft.clear() }
                }
            }
            Command.RESET_INPUT_PATTERN_CONFIG -> out.result.also { inputPatterns = DEFAULT_PATTERNS }
            Command.MIMI_GET_INFO -> out.setMimiInfo(BeyerMimiInfo.newBuilder().setMaxPresetChunkPayloadSize(mimiChunkSize)
                .apply { mimiPresetId?.let { setPresetId(ByteString.copyFrom(it)) } }).result
            Command.MIMI_START_CALIBRATION, Command.MIMI_STOP_CALIBRATION ->
                out.result.also { calibrating = command == Command.MIMI_START_CALIBRATION }
            Command.MIMI_INVALIDATE_PRESET_DATA -> out.result.also { mimiPreset = null; mimiPresetId = null }
            Command.MIMI_UPLOAD_PRESET_DATA -> req.mimiPresetData.let { d ->
                if (d.offset == 0) upload.reset()
                if (d.offset != upload.size() || d.data.size() > mimiChunkSize) range
                else out.result.also { upload.write(d.data.toByteArray()) }
            }
            Command.MIMI_COMMIT_PRESET_DATA -> {
                val data = upload.toByteArray().also { upload.reset() }
                val id = req.mimiCommitPreset.presetId.toByteArray()
                val crc = CRC32().apply { update(data + id) }.value.toInt()
                if (data.isEmpty() || crc != req.mimiCommitPreset.crc32) Result.GENERIC_ERROR
                else out.result.also { mimiPreset = data; mimiPresetId = id }
            }
            Command.PLOG_GET_STATS_COUNTERS -> out.setStatsCounters(bud.stats).result
        }
        return out.setResult(result).build()
    }

    private fun versionInfo(bud: Earbud): BeyerVersionInfo {
        val v = bud.firmware.split('.').map(String::toInt)
        return BeyerVersionInfo.newBuilder()
            .setModelInfo(BeyerVersionInfo.ModelInfo.newBuilder().setSwVariant(variant).setModelVariant(modelVariant))
            .setFirmwareInfo(BeyerVersionInfo.FirmwareInfo.newBuilder().setVerMajor(v[0]).setVerMinor(v[1])
                .setVerBuild(v[2]).setNumCommitsSinceLastVersion(v[3]).apply { dfuVariant?.let { setDfuVariantString(it) } })
            .setDeviceInfo(BeyerVersionInfo.DeviceInfo.newBuilder().setSerialNumberString(bud.serial).setManufacturerString("Stand-in"))
            .setProtocolInfo(BeyerVersionInfo.ProtocolInfo.newBuilder()
                .setSupportedCommandsBitmask(supported.fold(0) { m, c -> m or (1 shl c.number) })).build()
    }

    companion object {
        private val registry = ConcurrentHashMap<String, StandInHeadphone>()

        operator fun get(address: String): StandInHeadphone? = registry[address.uppercase()]
        fun remove(address: String) { registry.remove(address.uppercase()) }

        val DEFAULT_SETTINGS: BeyerSettings = BeyerSettings.newBuilder()
            .setCustomEqEnable(false).setAncMode(BeyerSettings.AncModes.MODE_OFF).setAutoPauseOutOfEarDisable(false)
            .setAutoShutdownTimeoutMinutes(10).setAutoShutdownForAncModesEnable(false).setTouchOutOfCaseDisable(false)
            .setEnhancementModeEnable(false).setEqBank(BeyerSettings.UserEQBank.off).setGamingModeEnable(false)
            .setLedDimming(BeyerSettings.LedDimming.LEVEL_3).setMimiEnable(false).setMimiIntensity(50)
            .setMultipointMode(BeyerSettings.MultipointMode.SINGLEPOINT).setSidetoneEnable(false)
            .setVaType(BeyerSettings.VoiceAssistant.PLATFORM_DEFAULT).setVpGlobalDisable(false)
            .setVpGroupDisable(BeyerSettings.VpGroupDisable.newBuilder().setAncTransparency(false)
                .setAudioCodec(false).setBattery(false).setConnectState(false))
            .setVpLanguageSlot(BeyerSettings.VoicePromptLanguageSlot.SLOT_0).build()

        val DEFAULT_META: BeyerSettingsMetaInfo = BeyerSettingsMetaInfo.newBuilder()
            .setMimiIntensity(MinMaxIntegerRange.newBuilder().setMin(0).setMax(100))
            .setCustomEq(BeyerSettingsMetaInfo.CustomEq.newBuilder().addAllFreqBand(listOf(100, 300, 1000, 3000, 10000))
                .setGainStep(60).setGainRange(MinMaxIntegerRange.newBuilder().setMin(-720).setMax(720)))
            .setEqBankAvailable(BeyerSettingsMetaInfo.EnumBitmask.newBuilder().setEnumBitmask(0x7F)).build()

        val DEFAULT_PATTERNS: List<EventPerInputPerStateMask> = listOf(
            InputPattern.MFB_SP_1X to InputEvent.MUSIC_PLAY_PAUSE, InputPattern.MFB_DP_2X to InputEvent.MUSIC_NEXT_TRACK,
            InputPattern.MFB_MP_3X to InputEvent.MUSIC_PREV_TRACK, InputPattern.MFB_LP to InputEvent.ANC_NEXT_MODE,
            InputPattern.MFB_SP_1X to InputEvent.CALL_ACCEPT, InputPattern.MFB_LP to InputEvent.CALL_REJECT,
        ).mapIndexed { i, (p, e) ->
            EventPerInputPerStateMask.newBuilder().setStateMask(if (i < 4) 1 else 2).setPattern(p).setEvent(e).build()
        }
    }
}

private val TrueWirelessChannel.other get() =
    if (this == TrueWirelessChannel.Left) TrueWirelessChannel.Right else TrueWirelessChannel.Left

private fun ByteArray.u16(i: Int) = (this[i].toInt() and 0xFF shl 8) or (this[i + 1].toInt() and 0xFF)
private fun Int.int32() = byteArrayOf((this shr 24).toByte(), (this shr 16).toByte(), (this shr 8).toByte(), toByte())

/** `FF | version | flags 00 | len | vendor | command word | body`, big-endian, no checksum. */
internal fun frame(version: Int, vendor: Int, word: Int, body: ByteArray): ByteArray {
    require(body.size <= 255) { "payload of ${body.size} bytes" }
    return byteArrayOf(-1, version.toByte(), 0, body.size.toByte(), (vendor shr 8).toByte(), vendor.toByte(),
        (word shr 8).toByte(), word.toByte()) + body
}
