/*
 * Something that can be released; the alert from Dialogs dismisses its dialog when disposed.
 */
package bx.system

interface Disposable {

    fun dispose()
}
