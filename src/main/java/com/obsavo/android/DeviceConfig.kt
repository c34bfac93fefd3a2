/*
 * A value holder for a device model name and SDK level, with data-class equality.
 */
package com.obsavo.android

data class DeviceConfig(val model: String, val sdkVersion: Int)
