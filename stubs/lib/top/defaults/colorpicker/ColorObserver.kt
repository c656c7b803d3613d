// Stand-in for the colour wheel library top.defaults.colorpicker (not served by any registry here):
// only what the app calls. Compiled with the main code.
package top.defaults.colorpicker

/** Told each colour the picker takes; [fromUser] when a touch picked it. */
fun interface ColorObserver {
    fun onColor(color: Int, fromUser: Boolean, shouldPropagate: Boolean)
}
