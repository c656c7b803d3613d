/*
 * Supplies the fixed text "disconnected" as a message called only when needed.
 */
package bd.settings

internal object DisconnectedMessage : () -> String {
   override fun invoke(): String = "disconnected"
}
