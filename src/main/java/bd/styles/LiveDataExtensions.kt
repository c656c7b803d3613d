package bd.styles

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * Thin wrappers so callers can chain Transformations calls as extension methods.
 */
fun <T, R> LiveData<T>.map(func: (T) -> R): LiveData<R> = Transformations.map(this, func)
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = Transformations.distinctUntilChanged(this)
