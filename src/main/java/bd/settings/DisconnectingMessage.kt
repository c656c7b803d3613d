/*
 * Supplies the fixed text "disconnect" for DisconnectingLogger's info log.
 */
package bd.settings

internal object DisconnectingMessage : () -> String {
   override fun invoke(): String = "disconnect"
}
