package app.ads

/** Devices that get test ads; none are listed. */
object AdTestDevices {
    val testDeviceIds: List<String> = emptyList()
}
