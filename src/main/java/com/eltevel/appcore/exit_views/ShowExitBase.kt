/*
 * An open base class that only keeps the FragmentActivity it was given.
 */
package com.eltevel.appcore.exit_views

import androidx.fragment.app.FragmentActivity

open class ShowExitBase(val activity: FragmentActivity)
