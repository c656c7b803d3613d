package bd.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import bx.logging.Log
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * A view model holding one state [S] in [data]. Its coroutines run in the view model scope, and its
 * Rx subscriptions are held by tag; both end when the model is cleared.
 */
abstract class BdViewModel<S>(initial: S) : ViewModel(), CoroutineScope, AutoDisposeRx by AutoDisposeRx() {

    /**
     * Collectors see only the latest state, and setting a state equal to the current one emits
     * nothing.
     */
    val data = StateData(initial)

    /**
     * Coroutines launched on this model use the view model scope, so clearing the model cancels
     * them.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * Calls [observer] with the state, on the main thread, while [owner] is at least started.
     */
    fun observe(owner: LifecycleOwner, observer: (S) -> Unit) {
        data.asLiveData().observe(owner, Observer { observer(it) })
    }

    /**
     * Replaces the state by what [updater] makes of it; the current state is both receiver and
     * argument, so `update { copy(...) }` and `update { it.copy(...) }` both work.
     */
    fun update(updater: S.(S) -> S) {
        // Flow update retries when another thread changed the state in between, so [updater] may
        // run more than once and should have no side effects.
        data.update { it.updater(it) }
    }

    /**
     * Updates the state with each value of [observable], held under the tag [origin].
     */
    fun <T : Any> autoUpdate(observable: Observable<T>, origin: String, updater: S.(T) -> S) {
        observable.autoSubscribe(origin) { value -> update { current -> current.updater(value) } }
    }

    /**
     * Subscribes, held under [tag]; a failure is logged.
     */
    fun <T : Any> Observable<T>.autoSubscribe(tag: String, onNext: (T) -> Unit) {
        // A failure ends the subscription; it is logged, not rethrown, and no later value arrives.
        subscribe(onNext) { Log.error(it, "$tag failed: $it") }.autoDispose(tag)
    }

    /**
     * Subscribes, held under [tag]; a failure is logged.
     */
    fun <T : Any> Single<T>.autoSubscribe(tag: String, onSuccess: (T) -> Unit = {}) {
        subscribe(onSuccess) { Log.error(it, "$tag failed: $it") }.autoDispose(tag)
    }

    /**
     * Subscribes, held under [tag]; a failure is logged.
     */
    fun Completable.autoSubscribe(tag: String, onComplete: () -> Unit = {}) {
        subscribe(onComplete) { Log.error(it, "$tag failed: $it") }.autoDispose(tag)
    }

    override fun onCleared() {
        // Ends every subscription held by tag; the coroutines stop with the view model scope
        // itself.
        dispose()
        super.onCleared()
    }
}
