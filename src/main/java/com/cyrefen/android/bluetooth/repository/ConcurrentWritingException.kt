/*
 * Error whose message reports a property write started during another write.
 */
package com.cyrefen.android.bluetooth.repository

import com.cyrefen.android.bluetooth.data.property.Property

class ConcurrentWritingException(property: Property) :Throwable("Trying to write $property while another write operation is in progress") {
}
