/*
 * Recommendations handed to process are passed through a rendezvous channel to a single consumer
 * coroutine on the injected dispatcher. That coroutine maps each one to an action and runs it
 * under processingMutex. A DisableProcessing recommendation first cancels the running consumer and
 * the channel, then starts a fresh consumer, so earlier queued or running work is dropped before
 * it is sent. Action failures are logged, never rethrown to the caller.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingRecommendationSupersededException
import io.mimi.sdk.core.internal.processing.recommendation.action.RecommendationAction
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RecommendationProcessorImpl(
    private val recommendationActionMapper: RecommendationActionMapper,
    private val dispatcher: CoroutineDispatcher,
) : RecommendationProcessor {

    private val log: Log by Log

    /**
     * Current consumer coroutine, replaced each time a superseding recommendation arrives.
     */
    private var job: Job? = null

    /**
     * Serialises the supersede check, cancel and restart so two concurrent callers cannot both
     * swap job and channel.
     */
    private val submittingMutex = Mutex()
    private val processingMutex = Mutex()

    /**
     * A var because a cancelled channel cannot be reused, so cancelExistingRecommendations
     * installs a new one.
     */
    private var channel = Channel<Recommendation>()

    init {
        // Starts the consumer at construction so the first send has a receiver.
        initializeRecommendationProcessor()
    }

    override suspend fun process(recommendation: Recommendation) {
        log.d("Processing Recommendation requested: $recommendation")
        submittingMutex.withLock {
            if (shouldSupersedeExistingRecommendations(recommendation)) {
                cancelExistingRecommendations(recommendation)
                initializeRecommendationProcessor()
            }
        }
        log.d("Processing Recommendation queued: $recommendation")
        // Sent outside submittingMutex; with the default rendezvous channel this suspends until
        // the consumer takes the element.
        sendToProcessor(recommendation)
    }

    private fun initializeRecommendationProcessor() {
        job = CoroutineScope(dispatcher).launch {
            for (recommendation in channel) {
                // Cancellation is cooperative, so after a supersede the old job may still be
                // inside an action; sharing this mutex keeps the new consumer from overlapping it.
                processingMutex.withLock { // only process one recommendation at a time
                    processRecommendation(recommendation)
                }
            }
        }
    }

    private suspend fun processRecommendation(recommendation: Recommendation) {
        val action = recommendationActionMapper.map(recommendation)
        log.d("Processing recommendation: $recommendation by performing action: $action")
        runRecommendationAction(recommendation, action)
    }

    private suspend fun runRecommendationAction(recommendation: Recommendation, action: RecommendationAction) {
        try {
            val start = System.currentTimeMillis()
            action()
            val took = (System.currentTimeMillis() - start)
            log.d("Successfully applied recommendation: $recommendation, took: ${took}ms")
        } catch (exception: ProcessingRecommendationFailedException) {
            log.i("Unable to apply recommendation: $recommendation", exception)
        } catch (exception: ProcessingRecommendationSupersededException) {
            log.i("Recommendation(s): $recommendation was superseded. ${exception.message}")
        } catch (exception: Exception) {
            // Any other exception is logged and swallowed, so the loop goes on to the next
            // recommendation.
            log.e("FATAL: Unable to apply recommendation: $recommendation", exception)
        }
    }

    private suspend fun sendToProcessor(recommendation: Recommendation) {
        channel.send(recommendation)
    }

    /**
     * Senders still suspended on the old channel are cancelled by channel.cancel rather than
     * delivered to the new consumer.
     */
    private fun cancelExistingRecommendations(recommendation: Recommendation) {
        job?.let {
            it.cancel(ProcessingRecommendationSupersededException("Processing recommendation(s) superseded by: $recommendation"))
            log.d("Processing of existing Recommendations cancelled due to $recommendation")
        }
        channel.cancel()
        channel = Channel()
    }

    /**
     * Only DisableProcessing supersedes; every other recommendation queues behind current work.
     */
    private fun shouldSupersedeExistingRecommendations(recommendation: Recommendation) =
        recommendation is Recommendation.DisableProcessing
}
