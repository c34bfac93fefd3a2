/*
 * Exposes the server list, the current server, the download flag and a log text as getter and
 * setter pairs. It also offers a read-only map from string keys to string and long pairs.
 */
package com.eltevel.appcore.dagger;

import com.eltevel.core.models.response.ServerResponse;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

public interface ServersProvider {
    List<ServerResponse.ServerAddress> getServers();

    void setServers(List<ServerResponse.ServerAddress> items);

    Map<String, Pair<String, Long>> getServerTimes();

    ServerResponse.ServerAddress getCurrentServer();

    void setCurrentServer(ServerResponse.ServerAddress server);

    boolean isDownloadEnabled();

    void setIsDownloadEnabled(boolean isEnabled);

    String getServerLogs();

    void setServerLogs(String logs);
}
