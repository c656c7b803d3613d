package bd.equalizer

import bx.logging.Log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UserInteractionCollector(
  private val model: EqualizerFragmentModel,
) : FlowCollector<List<EqualizerFragmentModel.Change>> {
  /**
   * Receives a batch of pending changes and applies only the last one.
   */
  override suspend fun emit(value: List<EqualizerFragmentModel.Change>) {
    // Logs how many older changes in the batch are skipped.
    if (value.size > 1) {
      Log.info("dropping ${value.size - 1}")
    }

    // Only the most recent change is applied; older ones are dropped.
    when (val change = value.lastOrNull()) {
      is EqualizerFragmentModel.Change.WriteCustomGains -> {
        model.writeCustomGains(change.gains)
      }
      is EqualizerFragmentModel.Change.SelectPreset -> {
        model.selectPreset(change.preset)
      }
      else -> {}
    }

    // Remove the handled batch from the pending changes.
    model.changes.update {
      it.minus(value.toSet())
    }
  }
}
