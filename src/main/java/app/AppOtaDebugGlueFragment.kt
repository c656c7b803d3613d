/*
 * Adds an "OTA update" options item to the host activity; choosing it looks up the connected
 * headphone and asks the navigation to show the update screen for its address and name.
 */
package app

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import bd.headphone.MetaDataRepository
import bx.sting.get

/** Test builds only (AppOtaDebugGlue): a menu entry beside the settings that opens the firmware update screen. */
class AppOtaDebugGlueFragment : Fragment() {

    private var otaItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        otaItem = menu.add("OTA update")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item != otaItem) return super.onOptionsItemSelected(item)
        val registry = requireActivity().application.dependencies
        // blockingGet waits on the main thread until the repository yields a headphone.
        val headphone = registry.get<MetaDataRepository>().headphone.blockingGet()
        registry.get<AppNavigation>().showUpdateScreen(headphone.address, headphone.name)
        return true
    }
}
