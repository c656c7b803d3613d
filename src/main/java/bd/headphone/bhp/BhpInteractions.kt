/*
 * Wraps a BhpInteractor bound to one headphone address with blocking sends that turn every non-OK
 * result into an exception, plus short-lived caches keyed by command. send runs sendCx inside
 * runBlocking and retries once on TriggerReconnect. cached and twsCached check a SimpleTimedCache
 * when subscribed and fall back to send or twsSend, storing the result with an expiry from
 * timeoutSecondsFor. twsSend also asks the opposite earbud when the secondary peer is connected.
 * Most entry points call Log.verifyThread with THREAD_NAME, and dispose disconnects before setting
 * the disposed flag that send checks.
 */
package bd.headphone.bhp

import bd.headphone.BdHeadphone
import bd.utils.cxCompletable

import bx.logging.Log
import bx.system.Clock

import com.cyrefen.proto.BhpProtos
import com.cyrefen.proto.BhpProtos.BeyerMessage

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Completable.fromAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.defer
import io.reactivex.rxjava3.core.Observable.fromCallable
import io.reactivex.rxjava3.core.Observable.just

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.runBlocking

import org.threeten.bp.Instant

interface BhpInteractions {
    fun send(it: BeyerMessage.Command, chunkId: Int): BhpPacket {
        // Builds a fresh message carrying only chunkIdRead and delegates to the two-argument send.
        return send(it, BeyerMessage { chunkIdRead = chunkId })
    }

    /**
     * Returns the reply packet only when its result is OK; any other result comes back as an
     * exception, as mapped in sendCx.
     */
    fun send(it: BeyerMessage.Command, msg: BeyerMessage = BeyerMessage()): BhpPacket

    fun sendRx(command: BeyerMessage.Command): Completable {
        // The send happens each time the Completable is subscribed, not when sendRx is called, and
        // the reply packet is discarded.
        return fromAction { send(command) }
    }

    /**
     * Each list holds the left channel first; a slot is null when that earbud could not answer.
     */
    fun twsCached(command: BeyerMessage.Command): Observable<List<BhpPacket?>>

    fun twsRefresh()

    /**
     * Shares one cache map with the packet overload below, keyed by command alone, so both see
     * each other's entries.
     */
    fun <T : Any> cached(command: BeyerMessage.Command, fresh: () -> T): Observable<T>
    fun cached(command: BeyerMessage.Command): Observable<BhpPacket>
    fun removeFromCache(command: BeyerMessage.Command)
    fun clearCache()

    fun Completable.andInvalidate(command: BeyerMessage.Command): Completable {
        // Removal runs only after this Completable completes; an error skips it and leaves the
        // cached entry in place.
        return this.andThen(fromAction { removeFromCache(command) })
    }

    fun dispose(): Completable

    fun BhpPacket.logError(context: String): BhpPacket {
        // A reply with no result field, or with OK, passes silently; the packet is returned
        // unchanged so the call can sit inside a chain.
        if (this.message.hasResult() && this.message.result != BeyerMessage.Result.OK) {
            Log.error { "unhandled error ignored for $context: ${this.message.result} (${this.message})" }
        }
        return this
    }

    companion object {
        const val THREAD_NAME = "HeadphoneData"
        /**
         * Lets callers write BhpInteractions(headphone, bhp) to get the anonymous implementation
         * below; the clock parameter sets cache expiry.
         */
        operator fun invoke(
            headphone: BdHeadphone,
            bhp: BhpInteractor,
            clock: Clock = Clock()
        ): BhpInteractions =
            object : BhpInteractions {
                // Typed Any because cached<T> may store values of any type produced by its fresh
                // lambda.
                private val cache = SimpleTimedCache<Any>(clock)
                private val twsCache = SimpleTimedCache<List<BhpPacket?>>(clock)
                private var disposed: Boolean = false
                private var logLastKnownPrimary: BhpProtos.TrueWirelessChannel? = null
                // Logs only on change; setting null resets silently, so the next non-null value is
                // logged again even if it equals the previous one.
                private fun setLogLastKnownPrimary(value: BhpProtos.TrueWirelessChannel?) {
                    if (logLastKnownPrimary == value) return
                    if (value != null) Log.info("primary: $value")
                    logLastKnownPrimary = value
                }

                private var logSecondaryPeerConnected: Boolean? = null
                private fun setLogSecondaryPeerConnected(value: Boolean?) {
                    if (logSecondaryPeerConnected == value) return
                    if (value != null) Log.info("twsIsSecondaryPeerConnected: $value")
                    logSecondaryPeerConnected = value
                }

                // The polling reads are logged at verbose level and every other command at dev
                // level.
                override fun send(it: BeyerMessage.Command, msg: BeyerMessage): BhpPacket =
                    try {
                        if (disposed) Log.error("bhp disposed - must not use this instance")
                        Log.verifyThread(bd.headphone.bhp.BhpInteractions.Companion.THREAD_NAME)
                        when (it) {
                            BeyerMessage.Command.READ_SETTINGS,
                            BeyerMessage.Command.READ_STATUS,
                            BeyerMessage.Command.EARPATRON_READ,
                            BeyerMessage.Command.PLOG_GET_STATS_COUNTERS ->
                                Log.verbose { "sendCx $it" }
                            else ->
                                Log.dev { "sendCx $it" }
                        }
                        // Blocks the calling thread until the suspend call returns.
                        runBlocking { sendCx(it, msg) }
                    } catch (reconnect: bd.headphone.gaia.TriggerReconnect) {
                        // Retries once with the same command and message; a second
                        // TriggerReconnect is passed on to the caller.
                        Log.warn("TriggerReconnect: $reconnect - auto retry")
                        runBlocking { sendCx(it, msg) }
                    } catch (t: Throwable) {
                        // Logs and rethrows failures of the first attempt; an exception thrown by
                        // the retry propagates without this log, because one catch clause does not
                        // cover its sibling.
                        Log.error("send failed ($it): $t")
                        throw t
                    }

                private suspend fun sendCx(it: BeyerMessage.Command, msg: BeyerMessage): BhpPacket {
                    val packet: BhpPacket = bhp.send(headphone.address, it, msg)
                    // Specific result codes map to specific exception types; any other non-OK code
                    // becomes BhpError.
                    if (packet.message.result == BeyerMessage.Result.ARGUMENT_OUT_OF_RANGE)
                        throw ArgumentOutOfRange(packet)
                    if (packet.message.result == BeyerMessage.Result.TWS_CHANNEL_UNAVAILABLE)
                        throw TwsChannelUnavailable(packet)
                    if (packet.message.result == BeyerMessage.Result.UNSUPPORTED_COMMAND)
                        throw UnsupportedOperationException(it.name)
                    if (packet.message.result != BeyerMessage.Result.OK)
                        throw BhpError(packet)
                    return packet
                }

                private fun twsSend(command: BeyerMessage.Command): List<BhpPacket?> {
                    // send has already thrown on any non-OK result, so only a successful reply
                    // reaches the channel check.
                    val packet: BhpPacket = send(command)
                    return if (packet.message.header.hasTwsChannel()) {
                        val opposite = readOppositeChannel(packet.message, command)
                        setLogLastKnownPrimary(packet.message.header.twsChannel)
                        // If the answering channel is Left, the result is [packet, opposite]; for
                        // Right it is [opposite, packet]. A reply without a channel header gives a
                        // one-element list.
                        when (packet.message.header.twsChannel) {
                            BhpProtos.TrueWirelessChannel.Left -> listOf(
                                packet,
                                opposite
                            )
                            else -> listOf(opposite, packet)
                        }
                    } else listOf(packet)
                }

                private fun readOppositeChannel(
                    source: BeyerMessage,
                    command: BeyerMessage.Command
                ): BhpPacket? {
                    // Reuses the status already in the first reply when present; otherwise one
                    // extra READ_STATUS is sent.
                    val it: BeyerMessage =
                        source.takeIf { message -> message.hasStatus() }
                            ?: send(BeyerMessage.Command.READ_STATUS).message
                    setLogSecondaryPeerConnected(it.status.twsIsSecondaryPeerConnected)
                    return if (it.status.twsIsSecondaryPeerConnected) {
                        try {
                            // Repeats the same command on the channel opposite the one that
                            // answered.
                            send(
                                command,
                                createTwsMessage(source.header.twsChannel.opposite)
                            )
                        } catch (unavailable: TwsChannelUnavailable) {
                            // An unavailable channel becomes a null slot instead of failing the
                            // whole read.
                            null
                        }
                    } else null
                }

                override fun <T : Any> cached(
                    command: BeyerMessage.Command,
                    fresh: () -> T
                ): Observable<T> = defer {
                    // Inside defer, so the thread check and cache lookup run again for each
                    // subscription, not when cached is called.
                    Log.verifyThread(bd.headphone.bhp.BhpInteractions.Companion.THREAD_NAME)
                    (cache.get(command)?.let { just(it).also { Log.verbose { "cache hit: $command" } } }
                        ?: fromCallable(fresh)
                            .doOnNext {
                                // Stores only on emission; if fresh throws, nothing is cached and
                                // the next subscription calls it again.
                                cache.set(command, it)
                            }
                            .also {
                                // Runs at assembly time on a miss, before fresh executes; frequent
                                // polling reads are left out to keep the log quiet.
                                when (command) {
                                    BeyerMessage.Command.READ_SETTINGS,
                                    BeyerMessage.Command.READ_STATUS -> Unit
                                    else -> Log.dev { "cache miss: $command" }
                                }
                            }) as Observable<T>
                }

                override fun cached(command: BeyerMessage.Command): Observable<BhpPacket> =
                    defer {
                        Log.verifyThread(bd.headphone.bhp.BhpInteractions.Companion.THREAD_NAME)
                        (cache.get(command) as BhpPacket?)
                            ?.let { just(it).also { Log.verbose { "cache hit: $command" } } }
                            ?: fromCallable { send(command) }
                                .doOnNext {
                                    cache.set(command, it)
                                }
                                .also {
                                    when (command) {
                                        BeyerMessage.Command.EARPATRON_READ,
                                        BeyerMessage.Command.READ_SETTINGS,
                                        BeyerMessage.Command.READ_STATUS -> Unit
                                        else -> Log.dev { "cache miss: $command" }
                                    }
                                }
                    }

                override fun removeFromCache(command: BeyerMessage.Command) {
                    cache.remove(command)
                }

                override fun clearCache() {
                    // Also clears the TWS cache, while removeFromCache touches only the general
                    // one.
                    cache.clear()
                    twsCache.clear()
                }

                // Errors from disconnect are logged and swallowed, so the final doOnComplete sets
                // disposed whether or not the disconnect succeeded.
                override fun dispose(): Completable =
                    cxCompletable { bhp.disconnect() }
                        .doOnComplete { Log.info("bhp disposed") }
                        .doOnError { Log.error("bhp dispose failed - ignored: $it") }
                        .onErrorComplete() // a failed disconnect is only logged
                        .doOnComplete { disposed = true }

                override fun twsCached(command: BeyerMessage.Command): Observable<List<BhpPacket?>> =
                    Observable.defer {
                        Log.verifyThread(bd.headphone.bhp.BhpInteractions.Companion.THREAD_NAME)
                        // Uses its own cache, so removeFromCache does not affect it; only
                        // twsRefresh and clearCache empty it.
                        twsCache.get(command)?.let {
                            Observable.just(it).also { Log.verbose { "tws hit: $command" } }
                        } ?: Observable.fromCallable { twsSend(command) }
                            .doOnNext {
                                twsCache.set(command, it)
                            }.also {
                                // The single else branch logs every miss.
                                when (command) {
                                    else -> Log.verbose { "tws miss: $command" }
                                }
                            }
                    }

                override fun twsRefresh() {
                    Log.verifyThread(bd.headphone.bhp.BhpInteractions.Companion.THREAD_NAME)
                    Log.dev { "twsRefresh" }
                    // Resetting the log state makes the next twsSend log the primary channel and
                    // peer state again.
                    setLogLastKnownPrimary(null)
                    setLogSecondaryPeerConnected(null)
                    twsCache.clear()
                }
            }

        private class SimpleTimedCache<T : Any>(private val clock: Clock) {
            /**
             * Entries are replaced whole, never mutated, so each get sees a value and expiry that
             * belong together.
             */
            private val data: MutableMap<BeyerMessage.Command, SimpleTimedEntry<out T>> =
                ConcurrentHashMap()

            fun clear() {
                Log.dev { "clear cache" }
                data.clear()
            }

            fun remove(command: BeyerMessage.Command) {
                Log.dev { "clear $command" }
                data.remove(command)
            }

            operator fun get(command: BeyerMessage.Command): T? {
                val entry: SimpleTimedEntry<out T> =
                    data[command] ?: return null
                // An entry counts as stale only once its expiry is strictly before now. Stale
                // entries stay in the map until they are overwritten or removed.
                return entry.takeUnless { it.eol.isBefore(clock.instant()) }?.it
            }

            operator fun set(
                command: BeyerMessage.Command,
                value: T
            ) {
                // A READ_STATUS stored at time t expires at t+1s; a READ_SETTINGS also lasts 1s,
                // and any other command lasts t+30s.
                val timeout = timeoutSecondsFor(command)
                val instant = clock.instant().plusSeconds(timeout)
                this.data[command] =
                    SimpleTimedEntry(value, instant)
            }

        }

        /**
         * eol is the instant after which get treats the value as absent.
         */
        private data class SimpleTimedEntry<T>(val it: T, val eol: Instant)

        private fun timeoutSecondsFor(
            command: BeyerMessage.Command
        ): Long = when (command) {
            BeyerMessage.Command.READ_SETTINGS,
            BeyerMessage.Command.READ_STATUS -> 1
            else -> 30
        }
    }
}
