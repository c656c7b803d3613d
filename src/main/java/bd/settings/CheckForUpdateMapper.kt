/*
 * Wraps each device update info passed through an RxJava map as a ChangeState keyed by the
 * UpdateAvailable property.
 */
package bd.settings

import bd.headphone.property.BdProperty
import bd.update.UpdateInfo
import io.reactivex.rxjava3.functions.Function

internal object CheckForUpdateMapper :
   Function<UpdateInfo.Device, SettingsFragmentModel.Update.ChangeState<UpdateInfo.Device>> {

   override fun apply(it: UpdateInfo.Device): SettingsFragmentModel.Update.ChangeState<UpdateInfo.Device> {
      return SettingsFragmentModel.Update.ChangeState(id = BdProperty.UpdateAvailable, value = it)
   }
}
