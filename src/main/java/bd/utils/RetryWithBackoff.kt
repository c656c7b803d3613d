package bd.utils

import bx.logging.Log
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * For retryWhen: retries a failure that [condition] accepts after a pause that doubles each time
 * (1 s, 2 s, 4 s, ...), at most [MAX_RETRIES] times; any other failure is passed on.
 */
class RetryWithBackoff(
    private val name: String,
    private val scheduler: Scheduler,
    private val condition: (Throwable) -> Boolean
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        // Counts retries over the whole subscription; a success in between does not reset it.
        var retries = 0
        return errors.concatMap { error ->
            if (retries >= MAX_RETRIES || !condition(error)) {
                Flowable.error(error)
            } else {
                // The shift doubles the pause: 1000, 2000, 4000, 8000 and 16000 ms for retries one
                // to five.
                val pause = INITIAL_DELAY_MS shl retries++
                Log.info("$name: retry $retries of $MAX_RETRIES in $pause ms after $error")
                // The timer's single item makes retryWhen resubscribe to the source.
                Flowable.timer(pause, TimeUnit.MILLISECONDS, scheduler)
            }
        }
    }

    companion object {
        private const val MAX_RETRIES = 5
        private const val INITIAL_DELAY_MS = 1000L

        fun Completable.retryWithBackoff(
            name: String,
            scheduler: Scheduler,
            condition: (Throwable) -> Boolean
        ): Completable = retryWhen(RetryWithBackoff(name, scheduler, condition))
    }
}
