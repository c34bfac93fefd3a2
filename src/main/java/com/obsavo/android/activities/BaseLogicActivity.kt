/*
 * Sends activity results and permission results to the ActivityResultManager of a lazily created
 * helper, which calls the listener registered for that request code. setupInitializer runs inside
 * onCreate right after the super call, each time with a fresh InitializerManger.
 */
package com.obsavo.android.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obsavo.android.actions.LogicActivityHelper
import com.obsavo.android.logic.initializers.InitializerManger

abstract class BaseLogicActivity : AppCompatActivity() {
    val helper by lazy { LogicActivityHelper(this) }

    abstract fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupInitializer(InitializerManger(), savedInstanceState)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        helper.activityResultManager.onResult(requestCode, resultCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array, which Android delivers when the request is interrupted, counts as
        // denied. Otherwise every permission must be granted for RESULT_OK.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        helper.activityResultManager.onResult(requestCode, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    }
}
