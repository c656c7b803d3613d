/*
 * Error whose only content is the message passed in.
 */
package com.cyrefen.android.bluetooth.model

class ReadNotSupported(message: String):
        Throwable(message)
