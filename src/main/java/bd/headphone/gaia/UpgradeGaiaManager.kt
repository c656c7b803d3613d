/*
 * Runs a firmware upgrade through the vmu3 client in stages chosen by resume_point: upload,
 * validation, transfer completion with reboot, and post-reboot commit. Each public entry point
 * launches a coroutine in the delegated auto-cancelling scope, and any uncaught failure in it goes
 * to the bridge through forwardFailures. startUpgrade has to run before any upload, because
 * generateSyncId fills in ota_file and sync_id, which the later stages read. connectAndStart gets
 * the resume point from the device, and resume runs the matching stage. Each stage moves
 * resume_point forward and asks the bridge for confirmation; the bridge resumes the next stage
 * through resumeUpgrade.
 */
package bd.headphone.gaia

import bd.headphone.gaia.GaiaV3FeatureDfu.Companion.logMessage
import bd.headphone.isSocketClosed
import bd.utils.AutoCancelCx
import bd.utils.SuperIoScope
import bd.utils.loggedHere
import bd.utils.tryCatching
import bx.logging.Log
import bx.system.Clock
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

/**
 * Implements UpgradeManager and passes every AutoCancelCx member on to a delegate built on a
 * SuperIoScope, so the upgrade coroutines share one cancellable scope.
 */
class UpgradeGaiaManager(internal val vmu3: UpgradeV3Client,
                         internal val bridge: UpgradeManager.Bridge,
                         private val clock: Clock) : UpgradeManager, AutoCancelCx {

	private val autoCancelDelegate: AutoCancelCx = AutoCancelCx(SuperIoScope("UpgradeGaiaManager"))

	private lateinit var ota_file: File
	/**
	 * Stays -1 until generateSyncId stores the id computed from the OTA file.
	 */
	private var sync_id = -1
	internal var resume_point = -1
		/**
		 * The bridge is told only about real changes, and it sees the new value before the field
		 * is stored.
		 */
		private set(value) {
			if (field != value) bridge.onResumePointChanged(value)
			field = value
		}

	override val tryReconnect: Boolean get() = vmu3.do_reconnect

	override fun abortUpgrade() {
		// forwardFailures logs any exception that escapes this coroutine and reports it through
		// bridge.onUpgradeFailure.
		val impl = launch(forwardFailures) {
			Log.info("abortUpgrade")
			abort()
		}

		impl.autoCancel("abort")
	}

	/**
	 * The return type Nothing means the abort call on vmu3 never returns normally.
	 */
	private suspend fun abort(): Nothing = loggedHere("abort") {
		vmu3.upgrade_send_abort_sync_reconnect_with_error("Aborting the previous state once")
	}

	override fun startUpgrade(it: File) {
		val impl = launch(forwardFailures) {
			Log.info("startUpgrade")
			connectAndStart(it)
		}

		impl.autoCancel("resume")
	}

	private suspend fun connectAndStart(file: File) = loggedHere("connectAndStart") {
		Log.info("startUpgrade $file")
		generateSyncId(file)
		// A null result means the socket closed and the bridge was already told, so resume is
		// skipped.
		connectAndStart() ?: return@loggedHere
		resume()
	}

	/**
	 * The id is computed on the caller's dispatcher, but both fields are written on the Main
	 * dispatcher.
	 */
	internal suspend fun generateSyncId(file: File) {
		val sync_id = vmu3.generate_sync_id(file)

		withContext(Dispatchers.Main) {
			ota_file = file
			this@UpgradeGaiaManager.sync_id = sync_id
		}
	}

	internal suspend fun connectAndStart() = try {
		vmu3.device_reconnect()
		vmu3.upgrade_connect()
		// this also determines our resume point:
		resume_point = vmu3.upgrade_sync(sync_id).toByte().toInt()
		Log.info("=== Got resume point ${UpgradeV3Api.resume_point_to_str(resume_point)} ===")
		vmu3.upgrade_start()
		Unit
	} catch (e: Throwable) {
		Log.error("connectAndStart failed - upgrade error: $e")
		// The two abort branches are typed Nothing, so the whole expression gives null only when
		// the socket closed and Unit when it succeeds.
		when {
			e.isSocketClosed() -> {
				bridge.onVMUpgradeDisconnected()
				null
			}
			e !is VMUpgradeBoardError -> {
				Log.error("upgrade failure: ${e.logMessage()}")
				vmu3.upgrade_send_abort_sync_reconnect_with_error(e.toString())
			}
			else -> {
				// Board error 129 gets a fixed message, and any other code is turned into text by
				// UpgradeV3Api.
				val board_error_msg = if (e.board_error == 129) {
					"Sync ID is different, aborting..."
				} else {
					"VMUpgradeBoardError: ${UpgradeV3Api.upgrade_board_error_to_str(e.board_error)}"
				}
				bridge.onUpgradeError(e.board_error)
				vmu3.upgrade_send_abort_sync_reconnect_with_error(board_error_msg)
			}
		}
	}

	override fun finishUpgrade() {
		launch(forwardFailures) {
			Log.info("finishUpgrade")
			// Unlike startUpgrade, this does not regenerate the sync id; it reuses the ota_file
			// and sync_id already stored.
			connectAndStart() ?: return@launch
			resume()
		}.autoCancel("resume")
	}

	private val forwardFailures = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			Log.error("upgrade failure: ${exception.logMessage()}")
			bridge.onUpgradeFailure(exception)
		}
	}

	override fun resumeUpgrade() {
		launch(forwardFailures) {
			Log.info("resumeUpgrade")
			resume()
		}.autoCancel("resume")
	}

	/**
	 * Stage failures are handled here rather than by forwardFailures. A cancellation is swallowed
	 * without telling the bridge.
	 */
	internal suspend fun resume() = try {
		when (resume_point) {
			0 -> upgrade_start_data()
			1 -> validation()
			2 -> transfer_complete()
			3 -> post_reboot()
			else -> throw GaiaException("Unexpected resume point = $resume_point")
		}
	} catch (e: Throwable) {
		when {
			e.isSocketClosed() -> bridge.onVMUpgradeDisconnected()
			e is VMUpgradeBoardError -> bridge.onUpgradeError(e.board_error)
			e is CancellationException -> { }
			else -> {
				Log.error("upgrade failure: ${e.logMessage()}")
				vmu3.upgrade_send_abort_sync_reconnect_with_error(e.toString())
			}
		}
	}

	private suspend fun upgrade_start_data() = loggedHere("upgrade_start_data") {
		Log.warn { "UPGRADE START DATA" }
		vmu3.upgrade_start_data()
		Log.info("Waiting for the headset/earbud to initialize an OTA session...")
		var stopwatch: Instant? = null
		val program_start = clock.instant()
		val speedOMeter = mutableListOf<Pair<Int, Int>>()
		// A local copy of the lateinit field, which throws here if generateSyncId never ran.
		val ota_file = ota_file
		var last_percentage = -1
		var last_remaining: Int? = null
		val rfile = RandomAccessFile(ota_file, "r")
		var total = rfile.length()
		while (rfile.filePointer < total) {
			// The device drives the upload: each request gives a length and an offset, and the
			// loop ends once the file pointer reaches the file length.
			val (length, offset) = vmu3.upgrade_wait_for_next_data_chunk_req()
			val elapsed = clock.durationFrom(program_start).seconds
			if (stopwatch == null && elapsed > 0) {
				Log.info("Initializing the OTA session took $elapsed seconds")
			}
			Log.verbose { "length: $length offset: $offset" }
			// The offset is a forward skip from the current position, not an absolute position.
			if (offset > 0) {
				rfile.seek(rfile.filePointer + offset)
			}
			var sub = ByteArray(length).also(rfile::readFully)

			while (sub.isNotEmpty()) {
				stopwatch = stopwatch ?: clock.instant()
				// flag the final chunk of the file
				val last = if (sub.size <= 250 && rfile.filePointer == total) 1 else 0

				val buf = sub.sliceArray(0 until Math.min(250, sub.size))
				vmu3.upgrade_send_data_chunk_resp(buf, last.toByte())

				val sent = buf.size

				sub = sub.sliceArray(sent until sub.size)
				// The bytes actually sent: the read position minus what is still buffered. With
				// total 2000 and progress 500, percentage is 25.
				val full_progress = rfile.filePointer - sub.size
				val div = full_progress / 1024
				val time = clock.durationFrom(stopwatch).seconds.toInt()
				val percentage = (full_progress * 100 / total).toInt()
				// keep only the most recent samples for the speed estimate
				if (speedOMeter.size >= 100) {
					while (speedOMeter.size > 75) {
						speedOMeter.removeAt(0)
					}
				}
				speedOMeter.add(sent to time)
				// A new estimate is made each time the sample count reaches a multiple of 25 above
				// 25, that is at 50, 75, 100 and so on. The first sample's bytes are left out
				// because its time is the start of the window.
				if (speedOMeter.size > 25 && speedOMeter.size % 25 == 0) {
					val bytes = speedOMeter.sumBy { it.first } - speedOMeter.first().first
					val elapsed = speedOMeter.last().second - speedOMeter.first().second
					val bytes_per_second = bytes.toFloat() / elapsed
					Log.dev { "$bytes bytes in $elapsed seconds -> speed: ${bytes_per_second / 1024} kilobytes per second" }
					// The bytes not yet sent: the unread part of the file plus what is still
					// buffered.
					val remaining = (total - rfile.filePointer + sub.size)
					val remaining_seconds = (remaining / bytes_per_second).toInt()
					Log.dev { "remaining: $remaining bytes / ${remaining_seconds / 60} minutes" }
					bridge.onUploadProgress(percentage, remaining_seconds)
					last_remaining = remaining_seconds
				}

				// Progress is reported on every percentage change, with the latest time estimate,
				// which is null until the first estimate is made.
				if (last_percentage != percentage && percentage > 0) {
					val total_kb = total / 1024
					Log.dev { "Uploaded $percentage% (${div}kb/${total_kb}kb) - Elapsed ${time}s" }
					bridge.onUploadProgress(percentage, last_remaining)
					last_percentage = percentage
				}
			}
		}

		Log.info("=== Finished uploading data ===")
		resume_point = 1
		Log.verbose { "Resume point has changed: -> ${resume_point}" }
		bridge.onAskConfirmation(UpgradeManager.ConfirmationType.DATA_TRANSFERRED)
	}

	/**
	 * Only a timeout aborts here. Other exceptions go up to resume's handler.
	 */
	private suspend fun validation() = try {
		Log.info("Validating data...")
		val stopwatch1 = clock.instant()

		vmu3.upgrade_request_and_wait_data_validation(sync_id)

		val data_validation_time = clock.durationFrom(stopwatch1).seconds
		Log.info("Data validated (took $data_validation_time seconds)")
		resume_point = 2
		Log.verbose { "Resume point has changed: -> ${resume_point}" }
		bridge.onAskConfirmation(UpgradeManager.ConfirmationType.VALIDATED)
	} catch (e: TimeoutException) {
		vmu3.upgrade_send_abort_sync_reconnect_with_error("Data Validation timeout")
	}

	private suspend fun transfer_complete() {
		vmu3.upgrade_send_data_confirmation_and_restart()
		vmu3.do_reconnect = true
		resume_point = 3
		Log.verbose { "Resume point has changed: -> ${resume_point}" }
		bridge.onAskConfirmation(UpgradeManager.ConfirmationType.TRANSFER_COMPLETE)

		Log.info("Waiting for the headset/earbud to disconnect and reset...")
		vmu3.upgrade_wait_for_device_to_reboot()

		// A normal return from the reboot wait counts as an error; the disconnect is expected to
		// end this stage through resume's handler.
		throw GaiaException("Should never reach this point")
	}

	/**
	 * Makes at most two attempts, five seconds apart. The second attempt runs with mayRetry false,
	 * so a second failure is only logged and the bridge gets no finish.
	 */
	internal suspend fun post_reboot(mayRetry: Boolean = true) {
		vmu3.do_reconnect = true
		tryCatching { vmu3.device_reconnect() }.onFailure {
			if (!mayRetry) {
				Log.error("post_reboot failed: $it")
			} else {
				Log.error("post_reboot failed - retrying after delay: $it")
				delay(5000)
				post_reboot(false)
			}
		}.onSuccess {
			Log.info("Ensure same firmware version for TWS devices")
			vmu3.verify_fw_version()
			Log.info("Waiting for headset to confirm and finish the OTA session...")
			vmu3.upgrade_send_commit_confirmation_and_disconnect()
			Log.info("=== Successfully upgraded ===")
			bridge.onUpgradeFinish()
		}
	}

	/**
	 * Runs the delegate's autoCancel extension on this job under the given tag.
	 */
	override fun Job.autoCancel(tag: String) {
		with(autoCancelDelegate) { autoCancel(tag) }
	}

	override fun cancel() {
		autoCancelDelegate.cancel()
	}

	override fun cancelChildren() {
		autoCancelDelegate.cancelChildren()
	}

	override fun cancelJob(tag: String) {
		autoCancelDelegate.cancelJob(tag)
	}

	override val coroutineContext: CoroutineContext
		get() = autoCancelDelegate.coroutineContext

	override val scope: CoroutineScope
		get() = autoCancelDelegate.scope
}
