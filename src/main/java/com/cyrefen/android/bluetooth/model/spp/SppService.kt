/*
 * One device service: its id, UUID, and read and write capability.
 */
package com.cyrefen.android.bluetooth.model.spp

import java.util.UUID

data class SppService(val sppId: Int, val bleId: UUID, val read: Boolean, val write: Boolean)
