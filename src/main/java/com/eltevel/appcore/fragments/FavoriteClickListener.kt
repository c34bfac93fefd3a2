/*
 * Turns clicks on a view into a diagnostic toast built from the ServersProvider taken from the app
 * component. The AtomicInteger count belongs to this listener instance. A fresh instance starts
 * from zero, so clicks 10, 20 and 30 trigger the toast.
 */
package com.eltevel.appcore.fragments

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.eltevel.appcore.dagger.ServersProvider
import com.eltevel.appcore.dagger.getDaggerAppComponent
import java.util.concurrent.atomic.AtomicInteger

class FavoriteClickListener(private val fragmentActivity: FragmentActivity) : View.OnClickListener {
    private val counter = AtomicInteger(0)

    override fun onClick(v: View?) {
        // Every tenth click shows the chosen server and the measured server times
        if(counter.incrementAndGet() % 10 ==0){
            val builder = StringBuilder()
            val serversProvider:ServersProvider = getDaggerAppComponent().serversProvider
            serversProvider.getCurrentServer()?.let {
                builder.appendLine("wybrany: ${it.address}")
            }
            // Each line is the map key followed only by the time in ms from the pair; the status
            // reply string is left out.
            serversProvider.getServerTimes()?.let {
                it.forEach { (key, value) ->
                    builder.appendLine("$key : ${value.second}")
                }
            }
            Toast.makeText(fragmentActivity, builder.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
