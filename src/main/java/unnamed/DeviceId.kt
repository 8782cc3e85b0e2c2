/*
 * Each call looks up DeviceIdService anew and returns one of its identifiers.
 */
package unnamed

fun getDeviceUid(): String {
    return ServiceLocator2.getService(DeviceIdService::class.java).diu
}

fun getAdeviceUid(): String {
    return ServiceLocator2.getService(DeviceIdService::class.java).adiu
}
