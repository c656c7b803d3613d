package bd.headphone

/**
 * How the app talks to a headphone; [firmwareSeconds] bounds reading its firmware version while
 * pairing.
 */
enum class TransportProtocol(val firmwareSeconds: Int) { SPP(20), BLE(30), GAIA_BHP(30), FAKE(5) }
