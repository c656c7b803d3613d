/*
 * Turns an error observed for one property into a ChangeState with that property's id, a null
 * value and the throwable, and logs it unless no headphone is saved.
 */
package bd.settings

import bd.headphone.MetaDataRepository
import bd.headphone.property.BdProperty
import bx.logging.Log
import io.reactivex.rxjava3.functions.Function

internal class AsChangeErrorMapper(private val id: BdProperty) :
   Function<Throwable, SettingsFragmentModel.Update.ChangeState<Any>> {

   override fun apply(t: Throwable): SettingsFragmentModel.Update.ChangeState<Any> {
      if (t !is MetaDataRepository.NoHeadphoneSaved) {
         Log.error(t, "failed observing $id - returning error state")
      }
      return SettingsFragmentModel.Update.ChangeState(id = id, value = null, error = t)
   }
}
