/*
 * Declares an empty marker type with no members to implement.
 */
package com.obsavo.android.dagger

interface DefaultActionProvider
