package com.obsavo.android.dagger

/**
 * Keeps the application's component for code that cannot have it injected.
 */
object DaggerProvider {
    /**
     * Reading this before initComponent throws UninitializedPropertyAccessException; callers must
     * cast it to the component type.
     */
    lateinit var component: Any
        private set

    fun initComponent(component: Any) {
        this.component = component
    }
}
