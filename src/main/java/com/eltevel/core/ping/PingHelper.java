/*
 * Pings the given addresses in order and records each parsed round-trip time in milliseconds. It
 * reports each successful reading as progress text and stops as soon as one address answers in
 * under 80 ms.
 */
package com.eltevel.core.ping;

import com.obsavo.operators.callbacks.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class PingHelper {

    private final ResponseCallback<String> pingProgress;

    public PingHelper(ResponseCallback<String> pingProgress) {
        this.pingProgress = pingProgress;
    }

    /**
     * Addresses after the first fast one get no entry. For example, times of 120 then 45 on three
     * addresses leave a map with two entries and skip the third.
     */
    public Map<String, Double> getServersPings(String... addresses) {
        Map<String, Double> result = new HashMap<>();
        for (int i=0; i<addresses.length; ++i) {
            try {
                Double time = getServerPing(Network.ping(addresses[i]));
                result.put(addresses[i], time);
                pingProgress.onResponse(addresses[i] + ":\n" + time + " ms");
                // The one-second pause blocks the calling thread after every successful ping,
                // including the last one before the early stop.
                Thread.sleep(1000);
                if (time < 80) break;
            } catch (Exception e) {
                // A thrown exception records Double.MAX_VALUE and skips the progress message, the
                // pause and the early-stop check.
                result.put(addresses[i], Double.MAX_VALUE);
            }
        }

        return result;
    }

    /**
     * Parses a time measured by Network.ping; text that is not a number yields Double.MAX_VALUE.
     */
    public Double getServerPing(String serverPingTime) {
        try {
            return Double.parseDouble(serverPingTime);
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }
}
