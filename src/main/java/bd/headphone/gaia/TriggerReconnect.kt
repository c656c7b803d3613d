/*
 * IOException subtype built from a message string alone, adding no fields.
 */
package bd.headphone.gaia

import java.io.IOException

class TriggerReconnect(message: String) : IOException(message)
