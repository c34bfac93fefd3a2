/*
 * Lists the device values a component offers: config, language, app id, and clearing that id.
 */
package com.obsavo.android.dagger

import com.obsavo.android.DeviceConfig

interface DeviceConfigComponent {
    val deviceConfigProvider: DeviceConfig

    val deviceLanguage: String

    val uniqueAppId: String

    fun clearUniqueAppId(): Boolean
}
