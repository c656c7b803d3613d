package bd.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Fails with a [TimeoutException] naming [label] when no value arrives within [seconds].
 */
fun <T : Any> Single<T>.timeout(seconds: Long, label: String): Single<T> =
    timeout(seconds, TimeUnit.SECONDS, Single.defer { Single.error(TimeoutException("$label timed out after $seconds s")) })

/**
 * Lets an Int count be passed without converting it at the call site.
 */
fun <T : Any> Single<T>.timeout(seconds: Int, label: String): Single<T> = timeout(seconds.toLong(), label)

/**
 * Subscribes on the IO scheduler.
 */
fun <T : Any> Single<T>.fromIo(): Single<T> = subscribeOn(Schedulers.io())

/**
 * Delivers on the main thread.
 */
fun <T : Any> Single<T>.toMain(): Single<T> = observeOn(AndroidSchedulers.mainThread())

/**
 * Delivers on the main thread.
 */
fun <T : Any> Observable<T>.toMain(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

/**
 * Disposes on the first ON_PAUSE of [lifecycle], then stops observing it. Returns this disposable.
 */
fun Disposable.autoDisposeOnPause(lifecycle: Lifecycle): Disposable {
    // addObserver must be called on the main thread when the lifecycle is a LifecycleRegistry.
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Disposes at the first pause, not at stop or destroy, so the work ends as soon as the
            // screen leaves the foreground.
            if (event == Lifecycle.Event.ON_PAUSE) {
                dispose()
                // Removed after the first pause so a later resume and pause neither dispose again
                // nor keep this observer.
                lifecycle.removeObserver(this)
            }
        }
    })
    // Returning the same disposable lets this call end a subscribe chain.
    return this
}
