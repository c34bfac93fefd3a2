/*
 * Abstract, empty Fragment subclass that other fragments extend without added behaviour.
 */
package com.obsavo.android.fragments

import androidx.fragment.app.Fragment

abstract class BaseInitializerFragment : Fragment()
