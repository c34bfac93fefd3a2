/*
 * A custom injection scope annotation, kept at runtime, with no behaviour by itself.
 */
package com.eltevel.appcore.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
