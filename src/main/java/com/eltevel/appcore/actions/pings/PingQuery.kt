/*
 * Picks a server by timing a fetch of each server's status URL on a background thread, then makes
 * that server the app-wide current server. doInBackground hands the provider to getBestPingServer.
 * That method times each server through getServerStatusFile, stores each result in the provider's
 * serverTimes map and writes log text to serverLogs before it chooses. onPostExecute then stores a
 * non-null pick as currentServer on the provider held by the app component.
 */
package com.eltevel.appcore.actions.pings

import android.os.AsyncTask
import com.eltevel.appcore.dagger.ServersProvider
import com.eltevel.appcore.dagger.daggerAppComponent
import com.eltevel.core.models.response.ServerResponse.ServerAddress
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL

class PingQuery : AsyncTask<ServersProvider, Void?, ServerAddress?>() {

    override fun doInBackground(vararg serverAddressesProviders: ServersProvider): ServerAddress? {
        val provider = serverAddressesProviders[0]
        val servers = provider.servers
        // A null or empty server list yields null, and onPostExecute then leaves the current
        // server unchanged.
        return if (servers.isNullOrEmpty()) null else getBestPingServer(provider)
    }

    override fun onPostExecute(serverAddress: ServerAddress?) {
        serverAddress ?: return

        try {
            // Any failure while reaching the component is swallowed, and the current server stays
            // as it was.
            daggerAppComponent.serversProvider.currentServer = serverAddress
        } catch (e: Throwable) {
        }
    }

    fun getBestPingServer(servers: ServersProvider): ServerAddress? {
        val logs = StringBuilder()
        logs.append("Pings")
        logs.append('\n')

        for (address in servers.servers!!) {
            val res = checkServerStatus(address.server_status)
            logs.append(address.address + ": " + res)
            logs.append('\n')
            servers.serverTimes[address.address] = res
        }
        var min = Long.MAX_VALUE.toDouble()
        var minServer: ServerAddress? = null

        //znajduje pierwszy dostępny serwer o najlepszym ping (tolerancja 100ms)
        for (address in servers.servers!!) {
            val res: Pair<String?, Long>? = servers.serverTimes[address.address]
            // A server is a candidate only if its first line was exactly "ok" and it took at most
            // 2000 ms.
            if (res == null || res.first != "ok" || res.second > 2000) continue

            // A time at or below the server's own pingMin stops the search at once, so list order
            // wins over a faster later server.
            if (res.second <= address.pingMin) { //serwer pomyślnie przeszedł test ping
                minServer = address
                break
            }
            // The 100 ms tolerance favours earlier servers: with min 300, a later server replaces
            // it only under 200.
            if (res.second + 100 < min) {
                minServer = address
                min = res.second.toDouble()
            }
        }
        logs.append("Wybrany: " + (if (minServer != null) minServer.address else null))
        logs.append('\n')
        daggerAppComponent.serversProvider.serverLogs = logs.toString()
        return minServer
    }

    private fun checkServerStatus(serverStatus: String): Pair<String?, Long> {
        return getServerStatusFile(serverStatus)
    }

    private fun getServerStatusFile(serverStatus: String): Pair<String?, Long> {
        val start = System.currentTimeMillis()
        var inputStream: InputStream? = null
        // This stays "FAIL" when connecting or reading throws, so a failed server can never match
        // "ok". The elapsed time is still returned.
        var body: String? = "FAIL"
        var reader : BufferedReader? = null
        try {
            val url = URL(serverStatus)
            val conn = url.openConnection()
            // The connect and read timeouts apply separately, so a slow server can go past the
            // 2000 ms cut in getBestPingServer and be skipped.
            conn.connectTimeout = 2000
            conn.readTimeout = 2000
            inputStream = conn.getInputStream()
            reader = BufferedReader(InputStreamReader(inputStream))
            body = reader.readLine()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return Pair(body, System.currentTimeMillis() - start)
    }
}
