/*
 * Lets the current fragment claim back presses: popBackStackOr asks it first, otherwise pops the
 * fragment back stack, and runs the caller's fallback only when that stack is empty.
 */
package bd.styles

import androidx.fragment.app.FragmentActivity

interface OnBackPressed {
	fun shouldIntercept(): Boolean
	fun onBackPressed()

	companion object {
		inline fun FragmentActivity.popBackStackOr(block: () -> Unit) {
			val interceptingFragment = currentFragment as? OnBackPressed
			if (interceptingFragment?.shouldIntercept() == true) {
				interceptingFragment.onBackPressed()
				return
			}

			val fragments = supportFragmentManager
			if (fragments.backStackEntryCount > 0) fragments.popBackStack()
			else block()
		}
	}
}
