/*
 * Maps settings data to a timeout source. While the header is missing, it returns a two-second
 * timer that is delivered on the main thread and logs a loading warning.
 */
package bd.settings

import bd.utils.toMain

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

private object HeaderMissingRetryFlow : Function<SettingsFragmentModel.Data, ObservableSource<*>> {
    override fun apply(data: SettingsFragmentModel.Data): ObservableSource<*> {
        // Emits once after two seconds while the header is still missing
        return if (data.isHeaderMissing) {
            Observable
                .timer(2L, TimeUnit.SECONDS)
                .toMain()
                .doOnNext(InitDataFlowTimeoutLogger)
        } else {
            // Once the header is present, this source never emits, so no warning follows.
            Observable.never<Unit>()
        }
    }
}
