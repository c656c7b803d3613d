package com.cyrefen.android.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Builds view models from the providers in the graph's view-model map, keyed by class.
 */
@Singleton
class ViewModelFactory @Inject constructor(
    private val mViewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup is by exact class: a class missing from the map throws, even a subclass of a key.
        val provider = mViewModels[modelClass] ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        return provider.get() as T
    }
}
