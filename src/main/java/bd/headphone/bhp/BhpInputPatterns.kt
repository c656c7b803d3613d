/*
 * Reads and writes the headset's input pattern configuration through a delegated BhpInteractions.
 * Reads come from a cached stream that fetches the config chunk by chunk and turns its entries
 * into InputPatterns. Writes send a reset for null, or otherwise send the entries in chunks sized
 * by the device's meta info, and in both cases then call andInvalidate on the config read. Each
 * write waits for the meta stream, because the chunk size comes from it.
 */
package bd.headphone.bhp

import bd.headphone.property.InputPatterns
import bx.logging.Log
import com.cyrefen.proto.BhpProtos
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.InputEvent
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.InputPattern
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.TwsSideFilter
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command.READ_INPUT_PATTERN_CONFIG
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command.READ_INPUT_PATTERN_CONFIG_META_INFO
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command.RESET_INPUT_PATTERN_CONFIG
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command.WRITE_INPUT_PATTERN_CONFIG
import io.reactivex.rxjava3.core.Completable

class BhpInputPatterns(bhp: BhpInteractions) : BhpInteractions by bhp {
    /**
     * Supplies maxInputPatternConfigEntriesPerChunk, which writeInputPatternConfig needs before it
     * can split entries.
     */
    private val inputPatternMeta = cached(READ_INPUT_PATTERN_CONFIG_META_INFO)
        .map { it.message.inputPatternConfigMetaInfo }
        .doOnNext { Log.verbose { "update input pattern meta: $it" } }

    /**
     * The loader is readChunked, so a single cached value holds every chunk's entries merged
     * together.
     */
    private val inputPatternConfig = cached(READ_INPUT_PATTERN_CONFIG) { readChunked() }
        .doOnNext { Log.verbose { "update input pattern config: $it" } }

    /**
     * A null value sends RESET_INPUT_PATTERN_CONFIG instead of any entries.
     */
    fun write(value: InputPatterns?) = (value?.let { writeInputPatternConfig(value) }
        ?: resetInputPatternConfig()).andInvalidate(READ_INPUT_PATTERN_CONFIG)

    private fun resetInputPatternConfig() = Completable.fromAction { send(RESET_INPUT_PATTERN_CONFIG) }

    private fun writeInputPatternConfig(config: InputPatterns) = inputPatternMeta.switchMapCompletable { meta ->
        val entries = config.entries.mapNotNull {
            // valueOf throws for a name that is not an enum constant; such an entry is logged and
            // dropped, so fewer entries than config.entries may be written.
            runCatching {
                EventPerInputPerStateMask {
                    it.event?.let { event = InputEvent.valueOf(it) }
                    it.pattern?.let { pattern = InputPattern.valueOf(it) }
                    it.twsSideFilter?.let { twsSideFilter = TwsSideFilter.valueOf(it) }
                }
            }.onFailure { e ->
                Log.error(e, "failed mapping input pattern: $it")
            }.getOrNull()
        }

        val chunkSize = meta.maxInputPatternConfigEntriesPerChunk
        Log.verbose { "write ${config.id} with ${entries.size} entries and chunk size $chunkSize" }
        Completable.fromAction {
            // With no surviving entries there are no chunks, so no WRITE message is sent.
            val chunks = entries.chunked(chunkSize)
            chunks.withIndex().forEach {
                // For example, a chunk size of 4 puts chunk index 2 at offset 8.
                val offset = it.index * chunkSize
                // The commit flag marks the chunk equal to the last one, so the device gets its
                // commit signal at the end of the sequence.
                val finalChunk = it.value == chunks.last()
                Log.verbose { "write chunk ${it.index} at $offset - commit? $finalChunk" }

                BeyerMessage {
                    inputPatternConfig = BeyerInputPatternConfig {
                        inputPatternConfig = InputPatternConfig {
                            addAllEntries(it.value)
                            inputPatternConfigNextEntryOffsetIx = offset
                            inputPatternConfigDoCommit = finalChunk
                        }
                    }
                }.also { send(WRITE_INPUT_PATTERN_CONFIG, it) }
            }
        }
    }

    fun observe() = inputPatternConfig

    /**
     * A null result means the device reported no further chunk, which ends readChunked.
     */
    private fun BhpProtos.BeyerMessage.nextChunkId() = if (this.hasResponseAdditionalData() &&
        this.responseAdditionalData.hasNextChunkId()
    ) this.responseAdditionalData.nextChunkId
    else null

    private val BhpProtos.BeyerMessage.entries
        get() = inputPatternConfig.inputPatternConfig.entriesList

    /**
     * stateMask is only logged and is not carried into the mapping.
     */
    private fun List<BhpProtos.BeyerInputPatternConfig.EventPerInputPerStateMask>.toInputPatterns() = map {
        Log.dev { "${it.stateMask} ${it.pattern} ${it.event} ${it.twsSideFilter}" }
        InputPatterns.Mapping(
            it.twsSideFilter.name,
            it.pattern.name,
            it.event.name
        )
    }.let { InputPatterns(it) }

    // Keeps requesting chunks until the device reports no further chunk id.
    private fun BhpInputPatterns.readChunked(
        acc: List<BhpProtos.BeyerInputPatternConfig.EventPerInputPerStateMask> = emptyList(),
        chunkId: Int = 0
    ): InputPatterns = send(READ_INPUT_PATTERN_CONFIG, chunkId)
        .message
        .run {
            // Suppose chunk 0 reports next id 1 and chunk 1 reports none: the first call recurses
            // with chunk 0's entries, and the second call converts both chunks' entries. Each step
            // is one blocking send.
            nextChunkId()
                .also { Log.verbose { "inputPatternConfig $it" } }
                ?.let { readChunked(acc + entries, it) }
                ?: run { (acc + entries).toInputPatterns() }
        }
}
