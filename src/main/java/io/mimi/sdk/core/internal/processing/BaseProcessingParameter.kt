/*
 * Keeps a processing parameter's value in an observable state that starts from the param store
 * value or the default, and writes changes back to that store. Each update goes through the
 * current deliverer, which runs an observable update. performApply checks the pending applicators,
 * marks the state Applying, applies the value to each one, and then marks the state Ready with the
 * new value. On a refusal or an exception it marks the state Failed instead. Applicators are kept
 * in a list, and the factory is given a callback that removes an applicator from that list.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.common.StateUpdater
import io.mimi.sdk.core.controller.processing.MimiParameterApplicator
import io.mimi.sdk.core.controller.processing.ParameterDeliveryMode
import io.mimi.sdk.core.controller.processing.ProcessingParameter
import io.mimi.sdk.core.controller.processing.ProcessingParameterApplicatorFailedException
import io.mimi.sdk.core.controller.processing.ProcessingParameterApplicatorRefusedException
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.internal.processing.ApplicatorValue.Applied
import io.mimi.sdk.core.internal.processing.ApplicatorValue.Undefined
import io.mimi.sdk.core.internal.processing.ProcessingParameterUpdateState.Applying
import io.mimi.sdk.core.internal.processing.ProcessingParameterUpdateState.Failed
import io.mimi.sdk.core.internal.processing.ProcessingParameterUpdateState.Ready
import io.mimi.sdk.core.util.Log

internal abstract class BaseProcessingParameter(
    private val defaultValue: Any?,
    private val readFromParamStore: (() -> Any?)?,
    private val setInParamStore: ((Any?) -> Unit)?,
    private val delivererFactory: DelivererFactory,
    private val applicatorFactory: ProcessingParameterApplicatorFactory,
    private val tag: String?,
) : ProcessingParameter {

    private val log: Log by Log.Companion
    /**
     * This is lazy, so the store is read only on first access. If the store returns null, the
     * default is used. For example, a null read with a default of 0.5 gives an initial value of
     * 0.5.
     */
    private val initialState by lazy {
        val initialValue = readFromParamStore?.invoke() ?: defaultValue
        ProcessingParameterState(initialValue, Ready())
    }

    private var deliveryMode: ParameterDeliveryMode = ParameterDeliveryMode.Continuous
    private var deliverer: Deliverer = ContinuousDeliverer()

    /**
     * When the observable reports a change, this callback passes the state's value to
     * setInParamStore, if one was supplied.
     */
    protected val observable = MimiObservable(initialState, tag).doOnChange {
        setInParamStore?.invoke(it.value)
    }



    /**
     * Applicators are held in the order they were registered, and performApply applies to them in
     * that same order.
     */
    private val allApplicators = mutableListOf<ProcessingParameterApplicator>()

    /**
     * Falls back to hashCode when no tag is given.
     */
    protected fun logTag(): String = "${tag ?: hashCode()}"



    private fun logEvent(event: String, message: String) {
        log.d("ProcessingParameter(tag=${logTag()}) $event - $message")
    }



    /**
     * The deliverer is read when deliver is called, so only updates that start after this call use
     * the new deliverer.
     */
    override fun setDeliveryMode(value:ParameterDeliveryMode ) {
        deliverer = delivererFactory.create(value)
        deliveryMode = value
        logEvent("DELIVERY-MODE-CHANGED", "Set to: $value")
    }

    override val value: Any?
        get() = observable.state.value

    override suspend fun apply(value: Any?): ProcessingParameterResult = runDeliveredParameterUpdate("apply") {
        applyNewValue(value, it)
    }

    /**
     * The deliverer wraps the observable update, so it decides when the update block runs.
     */
    protected suspend fun runDeliveredParameterUpdate(
        updateTag: String,
        update: suspend (StateUpdater<ProcessingParameterState>) -> ProcessingParameterResult
    ): ProcessingParameterResult =
        deliverer.deliver {
            observable.update(updateTag, update)
        }

    private suspend fun applyNewValue(
        value: Any?,
        update: StateUpdater<ProcessingParameterState>
    ): ProcessingParameterResult = performApply(value, update)

    protected suspend fun performApply(
        value: Any?,
        update: StateUpdater<ProcessingParameterState>
    ): ProcessingParameterResult {
        try {
            // Applicators that already hold this value are skipped
            val pending = allApplicators.filter {
                // An Undefined applicator has never applied anything, so it is always pending. An
                // Applied one is compared with equals. For example, Applied(3) with value 3 is
                // skipped.
                when (val latestValue = it.latestValue) {
                    Undefined -> true
                    is Applied -> latestValue.value != value
                }
            }

            // Every pending applicator is checked before any of them applies. A single refusal
            // therefore leaves all applicators untouched and keeps the stored value.
            if (pending.any { !it.canApplyValue(value) }) {
                val error = ProcessingParameterApplicatorRefusedException("Applicator refused to apply: $value for Parameter: ${logTag()}")
                update { it.copy(updateState = Failed(value, error)) }
                return ProcessingParameterResult.Failure(error)
            }

            update { it.copy(updateState = Applying(value)) }

            for (applicator in pending) {
                // A Failure result is turned into an exception so that it reaches the catch.
                // Applicators that ran earlier in the loop keep the new value.
                when (val result = applicator.applyValue(value)) {
                    is ProcessingParameterResult.Failure -> throw ProcessingParameterApplicatorFailedException(result.cause)
                    else -> { /* Success */ }
                }
            }

            // The value is committed only after every pending applicator succeeds. If nothing is
            // pending, it is committed straight away.
            update {
                it.copy(value = value, updateState = Ready())
            }

            return ProcessingParameterResult.Success
        } catch (e: Exception) {
            update { it.copy(updateState = Failed(value, e)) }
            return ProcessingParameterResult.Failure(e)
        }
    }



    override fun addApplicator(
        canApply: (Any?) -> Boolean,
        apply: suspend (Any?) -> Any?,
        priority: Long
    ): MimiParameterApplicator {
        // A new applicator starts as Undefined, so the next apply always reaches it, whatever the
        // value.
        return addApplicatorImpl(Undefined, canApply, apply, priority)
    }

    private fun addApplicatorImpl(
        value: ApplicatorValue,
        canApply: (Any?) -> Boolean,
        apply: suspend (Any?) -> Any?,
        priority: Long
    ): MimiParameterApplicator {
        // The factory receives a callback that removes this applicator from allApplicators.
        val applicator = applicatorFactory.create(value, canApply, apply, priority) {
            removeApplicator(it)
        }
        return addApplicator(applicator)
    }

    private fun removeApplicator(applicator: ProcessingParameterApplicator) {
        allApplicators.remove(applicator)
    }

    /**
     * Only ProcessingParameterApplicator instances pass the cast; any other type throws
     * ClassCastException.
     */
    internal fun addApplicator(applicator: MimiParameterApplicator): MimiParameterApplicator {
        allApplicators += applicator as ProcessingParameterApplicator
        logEvent("APPLICATOR-ADDED", "Total: ${allApplicators.size}")
        return applicator
    }

}
