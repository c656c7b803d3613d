/*
 * Drives a headphone's Mimi sound feature through lazy RxJava Completables: switching it on or
 * off, setting its intensity, toggling calibration, deleting the stored preset and uploading a new
 * one. The invoke factory builds the implementation by delegating messaging to a BhpInteractions
 * and property reads to an Observe. No message is sent until the returned Completable is
 * subscribed. Settings changes go through write, while preset uploads go through writeMimiChunk
 * followed by a commit carrying a CRC32. enable and intensity call each other, and their boolean
 * flags stop that cycle from repeating.
 */
package bd.headphone.bhp

import bd.headphone.property.BdProperty
import bd.utils.chunk
import bd.utils.toHexString
import bx.logging.Log
import com.cyrefen.proto.BhpProtos
import com.google.protobuf.ByteString
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.concatAll
import java.util.zip.CRC32

interface BhpMimiInteractions {
    fun enable(enabled: Boolean, hackFixIntensity: Boolean = true): Completable
    fun delete(): Completable
    fun preset(preset: ByteArray, id: ByteArray): Completable
    fun intensity(intensity: Float, hackFixDisable: Boolean = true): Completable
    fun calibration(enable: Boolean): Completable

    companion object {

        /**
         * Each write that needs metaInfo or mimiInfo takes their first emission at that moment, so
         * a stream that completes without emitting makes those operations fail.
         */
        operator fun invoke(
            bhp: BhpInteractions,
            metaInfo: Observable<BhpProtos.BeyerSettingsMetaInfo>,
            mimiInfo: Observable<BhpProtos.BeyerMimiInfo>,
            observe: Observe,
        ): BhpMimiInteractions = object :
            BhpMimiInteractions,
            BhpInteractions by bhp,
            Observe by observe {

            override fun calibration(enable: Boolean): Completable = sendRx(enable.asMimiCalibration)

            override fun delete(): Completable {
                return sendRx(BhpProtos.BeyerMessage.Command.MIMI_INVALIDATE_PRESET_DATA)
                    .andInvalidate(BhpProtos.BeyerMessage.Command.MIMI_GET_INFO)
            }

            // When both flags are true, the enable write is followed by re-sending the current
            // intensity. That nested intensity call passes hackFixDisable false, so it never calls
            // back into enable.
            override fun enable(enabled: Boolean, hackFixIntensity: Boolean): Completable {
                val mimiEnableWrite = write("MimiEnable") { setMimiEnable(enabled) }
                    .doOnSubscribe { Log.dev { "mimiEnableWrite $enabled" } }
                val hackFix = if (enabled && hackFixIntensity) hackFixMimiIntensity() else Completable.complete()
                return mimiEnableWrite.andThen(hackFix)
            }

            // Reads the current MimiIntensity once and writes it again. Any error, including the
            // property stream completing empty, becomes completion, so enable succeeds whenever
            // the enable write itself did.
            private fun hackFixMimiIntensity(): Completable {
                return observe<Float>(BdProperty.MimiIntensity).firstOrError()
                    .doOnSubscribe { Log.verbose { "hack fix mimi intensity after mimi enable" } }
                    .flatMapCompletable { intensity(it, hackFixDisable = false) }
                    .doOnComplete { Log.info("hack fix mimi intensity after mimi enable - OK") }
                    .onErrorComplete()
            }

            override fun intensity(intensity: Float, hackFixDisable: Boolean): Completable {
                val mimiIntensityWrite = writeMimiWithMeta {
                    it.setMimiIntensity(bhpIntensity(intensity))
                }.onErrorResumeNext { error: Throwable ->
                    if (error is ArgumentOutOfRange) {
                        Log.warn("hack fix mimi intensity 127 error (BB2)")
                        mimiIntensityMaxFix = -1
                        writeMimiWithMeta {
                            it.setMimiIntensity(bhpIntensity(intensity) - 1)
                        }
                    } else {
                        Completable.error(error)
                    }
                }
                // An intensity of exactly 0f switches Mimi off afterwards, and any other value
                // switches it on only if MimiEnable currently reads false. enable(false) skips its
                // own intensity fix because enabled is false.
                val hackFixDisable = if (hackFixDisable) {
                    if (intensity == 0f) {
                        enable(enabled = false)
                    } else {
                        autoMimiEnable()
                    }
                } else {
                    Completable.complete()
                }

                return mimiIntensityWrite
                    .andThen(hackFixDisable)
                    .doOnSubscribe { Log.dev { "mimiIntensityWrite $intensity" } }
            }

            // The block runs with the first metaInfo value as receiver and the settings builder as
            // argument, so conversions inside it can read the meta.
            private fun writeMimiWithMeta(block: BhpProtos.BeyerSettingsMetaInfo.(BhpProtos.BeyerSettings.Builder) -> Unit) =
                metaInfo.firstOrError().flatMapCompletable { meta ->
                    write("writeMimiWithMeta") { block(meta, this) }
                }

            // Passes hackFixIntensity false so enabling does not rewrite intensity again; errors
            // are logged and swallowed, so they never fail the intensity call.
            private fun autoMimiEnable(): Completable = observe<Boolean>(BdProperty.MimiEnable).firstOrError()
                .flatMapCompletable { autoMimiEnable ->
                    if (autoMimiEnable) Completable.complete() else enable(true, false)
                }
                .doOnError { Log.error(it, "failed auto-enabling mimi") }
                .onErrorComplete()

            override fun preset(preset: ByteArray, id: ByteArray): Completable {
                return mimiInfo.firstOrError().flatMapCompletable { mimiInfo ->
                    Log.verbose { "maxPresetChunkPayloadSize ${mimiInfo.maxPresetChunkPayloadSize}" }
                    val maxPresetChunkPayloadSize = mimiInfo.maxPresetChunkPayloadSize

                    // Offsets advance by the chunk limit per index, e.g. a limit of 64 gives
                    // offsets 0, 64, 128 and 192 for the first four chunks.
                    val dataChunks = preset.chunk(maxPresetChunkPayloadSize).mapIndexed { index, bytes ->
                        this.writeMimiChunk {
                            it.data = ByteString.copyFrom(bytes)
                            it.offset = index * maxPresetChunkPayloadSize
                            it.totalLen = 196
                        }
                    }

                    // concatAll subscribes the chunk uploads one after another; a failed chunk
                    // stops the rest and skips the commit.
                    dataChunks.concatAll().andThen(mimiCommitWrite(id, preset))
                }.andInvalidate(BhpProtos.BeyerMessage.Command.MIMI_GET_INFO)
            }

            // The CRC32 covers the preset bytes followed by the id bytes, so swapping that order
            // would change the value sent.
            private fun mimiCommitWrite(id: ByteArray, payload: ByteArray) = Completable.fromAction {
                Log.verbose { "_mimiCommitWrite ${id.toHexString()} ${payload.toHexString()}" }
                val crc = CRC32()
                crc.update(payload + id)
                val value = crc.value
                send(
                    BhpProtos.BeyerMessage.Command.MIMI_COMMIT_PRESET_DATA,
                    createMimiCommit {
                        it.presetId = ByteString.copyFrom(id)
                        // crc.value is an unsigned 32-bit value held in a Long; toInt keeps the
                        // same 32 bits, so 0xFFFFFFFF becomes -1.
                        it.crc32 = value.toInt()
                    }
                ).apply {
                    // A response without a result field counts as success; a result other than OK
                    // throws, which fromAction turns into an error of the Completable.
                    if (message.hasResult()) {
                        if (message.result != BhpProtos.BeyerMessage.Result.OK) error("mimiCommit failed: ${message.result}")
                    }
                }
            }.andInvalidate(BhpProtos.BeyerMessage.Command.MIMI_GET_INFO)

            // Used by enable and both intensity paths: builds a settings message from the block,
            // sends it as WRITE_SETTINGS on subscription, then chains andInvalidate for
            // READ_SETTINGS.
            private fun write(
                context: String,
                block: BhpProtos.BeyerSettings.Builder.() -> Unit
            ): Completable =
                Completable.fromAction {
                    createSettingsMessage(block)
                        .let { send(BhpProtos.BeyerMessage.Command.WRITE_SETTINGS, it) }
                        .logError("write $context")
                }.andInvalidate(BhpProtos.BeyerMessage.Command.READ_SETTINGS)

            // Unlike write, a chunk upload is not followed by its own invalidation; preset chains
            // one for MIMI_GET_INFO after the whole upload.
            private fun writeMimiChunk(block: (BhpProtos.BeyerMimiPresetData.Builder) -> Unit) =
                Completable.fromAction {
                    send(BhpProtos.BeyerMessage.Command.MIMI_UPLOAD_PRESET_DATA, createMimiChunk(block))
                        .logError("writeMimiChunk")
                }
        }

        /**
         * The caller picks T, and this code does not check that the property's values have that
         * type.
         */
        interface Observe {
            fun <T : Any> observe(it: BdProperty): Observable<T>
        }
    }
}
