/*
 * Exposes the app's DefaultActionProvider to whatever implements this interface.
 */
package com.obsavo.android.dagger

interface BaseApplicationController {
    val defaultActions: DefaultActionProvider
}
