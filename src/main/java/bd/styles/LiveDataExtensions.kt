package bd.styles

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged as transformDistinctUntilChanged
import androidx.lifecycle.map as transformMap

/**
 * Thin wrappers so callers can chain the lifecycle Transformations as extension methods.
 */
fun <T, R> LiveData<T>.map(func: (T) -> R): LiveData<R> = transformMap(func)
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = transformDistinctUntilChanged()
