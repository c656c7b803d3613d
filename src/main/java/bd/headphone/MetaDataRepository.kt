package bd.headphone

import bd.headphone.data.MetaData
import bd.utils.Optional
import bx.system.Preferences
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The selected headphone, kept in the preferences (as its class name and Gson JSON) so it
 * survives a restart.
 */
class MetaDataRepository(private val preferences: Preferences, private val gson: Gson) {

    class NoHeadphoneSaved : IllegalStateException("no headphone selected")

    /**
     * The selection is restored once, when the repository is built; an unreadable one starts
     * empty.
     */
    private val subject = BehaviorSubject.createDefault(Optional(restore()))

    /** The selected headphone now and on every change. */
    val selected: Observable<Optional<BdHeadphone>> = subject.distinctUntilChanged()

    /** The selected headphone, or NoHeadphoneSaved. */
    val headphone: Single<BdHeadphone> = Single.defer {
        /**
         * The value is read at each subscription, not when this Single is built.
         */
        subject.value?.valueOrNull()?.let { Single.just(it) } ?: Single.error(NoHeadphoneSaved())
    }

    fun select(headphone: BdHeadphone): Single<BdHeadphone> = Single.fromCallable {
        // The class name lets restore rebuild the concrete subclass that Gson cannot infer.
        preferences[KEY_TYPE] = headphone.javaClass.name
        preferences[KEY_HEADPHONE] = gson.toJson(headphone)
        // Observers are told only after both keys are written.
        subject.onNext(Optional(headphone))
        headphone
    }

    fun saveData(data: MetaData): Single<MetaData> = Single.fromCallable {
        preferences[KEY_DATA] = gson.toJson(data)
        data
    }

    fun unselectHeadphone(): Completable = Completable.fromAction {
        // Unselecting also drops the saved meta data.
        listOf(KEY_TYPE, KEY_HEADPHONE, KEY_DATA).forEach(preferences::remove)
        subject.onNext(Optional.empty())
    }

    // Nothing stored, or a class that no longer parses, gives no selection.
    private fun restore() = runCatching {
        // A missing key fails the String cast, so it ends here as no selection.
        gson.fromJson(preferences.get(KEY_HEADPHONE) as String, Class.forName(preferences.get(KEY_TYPE) as String)) as BdHeadphone
    }.getOrNull()

    private companion object {
        // Renaming a key loses selections already saved.
        const val KEY_TYPE = "headphone.type"
        const val KEY_HEADPHONE = "headphone"
        const val KEY_DATA = "headphone.meta"
    }
}
