package com.obsavo.android.logic.initializers

/**
 * Handed to BaseLogicActivity.setupInitializer when the activity is created.
 */
class InitializerManger
