/*
 * Implements DefaultActionProvider and declares no members of its own.
 */
package com.eltevel.appcore.dagger

import com.obsavo.android.dagger.DefaultActionProvider

class AppDefaultActionProvider : DefaultActionProvider
