/*
 * Error carrying the fixed message "Shutting down".
 */
package com.cyrefen.android.bluetooth.model

class ShuttingDownError: Throwable("Shutting down" )
