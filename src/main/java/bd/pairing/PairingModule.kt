package bd.pairing

import bd.headphone.BdHeadphone
import io.reactivex.rxjava3.core.Completable

object PairingModule {

    /** Resolves what the pairing screen needs (GaiaData, MetaDataRepository, HeadphoneData, Context) from the app's registry. */
    lateinit var onResolve: (Class<*>) -> Any

    /** Called by PairingConnect once the headphone's firmware is read and its metadata saved. */
    lateinit var onConnected: (BdHeadphone) -> Completable

    /**
     * T is reified, so the cast is checked here and a wrong registry answer throws
     * ClassCastException at the call site.
     */
    internal inline fun <reified T> resolve(): T = onResolve(T::class.java) as T
}
