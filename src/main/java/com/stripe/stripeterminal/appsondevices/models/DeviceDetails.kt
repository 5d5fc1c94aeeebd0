/*
 * Holds the device serial number returned by AppsOnDevices.getDeviceDetails.
 */
package com.stripe.stripeterminal.appsondevices.models

data class DeviceDetails(val serialNumber: String)
