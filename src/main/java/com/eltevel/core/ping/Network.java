package com.eltevel.core.ping;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Network {
    /**
     * Round-trip time in ms of one HTTP GET to the address (a URL or a host name), as text; throws
     * when the server does not answer.
     */
    public static String ping(String address) throws IOException {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(address.contains("://") ? address : "http://" + address).openConnection();
        // Connect and read each time out after 2000 ms, so a silent server fails within about 4 s.
        conn.setConnectTimeout(2000);
        conn.setReadTimeout(2000);
        try {
            // Any response code counts as an answer; only an I/O failure throws.
            conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
        return String.valueOf(System.currentTimeMillis() - start);
    }
}
