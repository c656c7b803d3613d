/*
 * Keeps exactly SLOTS custom equalizer presets in a MutableStateFlow, restores them once from
 * QuickStorage at construction, and then stores each later value. Every write goes through
 * fillSlots, so readers see a list padded or cut to SLOTS entries.
 */
package bd.equalizer

import bd.utils.AutoCancelCx
import bd.utils.QuickStorage
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop

class EqualizerPresetRepository(private val storage: QuickStorage) :
    AutoCancelCx by AutoCancelCx("EqualizerPresetRepository") {

    companion object {
        private const val KEY = "EqualizerPresetRepository"
        const val SLOTS = 5
    }

    data class CustomPreset(
        val name: String = "",
        val gains: List<Int> = emptyList()
    )

    private val presets = MutableStateFlow(
        fillSlots(emptyList())
    )

    init {
        launch {
            @Suppress("UNCHECKED_CAST")
            val restored = storage.restore(
                KEY,
                TypeToken.getParameterized(
                    List::class.java,
                    CustomPreset::class.java
                ) as TypeToken<List<CustomPreset>>
            )

            // With nothing stored, the five empty presets from the initial value stay in place.
            if (restored != null) {
                presets.tryEmit(
                    fillSlots(restored)
                )
            }

            // Persist every change after the current value
            presets
                .drop(1)
                .collect { updated ->
                    storage.store(KEY, updated)
                }
        }
    }

    fun findName(gains: List<Int>): String? {
        // Empty slots have empty gains, so findName(emptyList()) returns the empty name of the
        // first unused slot.
        return presets.value.firstOrNull { it.gains == gains }?.name
    }

    fun flow(): StateFlow<List<CustomPreset>> {
        return presets.asStateFlow()
    }

    /**
     * A slot outside 0 until SLOTS matches no index, so the list is left unchanged.
     */
    fun save(slot: Int, name: String, gains: List<Int>) {
        update { existing ->
            fillSlots(existing).mapIndexed { index, preset ->
                if (index == slot) {
                    CustomPreset(name, gains)
                } else {
                    preset
                }
            }
        }
    }

    fun update(modify: (List<CustomPreset>) -> List<CustomPreset>) {
        while (true) {
            val current = presets.value
            val updated = fillSlots(modify(current))

            // If another caller changed the value after it was read, the loop runs modify again on
            // the newer list, so modify may run more than once.
            if (presets.compareAndSet(current, updated)) {
                return
            }
        }
    }

    /**
     * Two presets plus five defaults make seven, and take keeps two real and three empty. Seven
     * presets keep only the first five.
     */
    private fun fillSlots(presets: List<CustomPreset>): List<CustomPreset> {
        return (
                presets + List(SLOTS) {
                    CustomPreset()
                }
                ).take(SLOTS)
    }
}
