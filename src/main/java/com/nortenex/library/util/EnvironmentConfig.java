package com.nortenex.library.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The servers the shell can talk to, by environment index (the dev type): 0 the production
 * server, 1 the pre-release one. Both come from settings (the system properties "niubi.host" and
 * "niubi.host.pre") and point at this machine by default. Entries from 2 on are shown in the
 * environment list by their address.
 */
public class EnvironmentConfig {

    public static final Map<Integer, String> envMap = new LinkedHashMap<>();

    static {
        String host = System.getProperty("niubi.host", "http://localhost:8080/");
        envMap.put(0, host);
        envMap.put(1, System.getProperty("niubi.host.pre", host));
    }

    private EnvironmentConfig() {
    }

    /**
     * The address of the environment, or the production one for an index with no entry.
     */
    public static String getHost(int devType) {
        String host = envMap.get(devType);
        return host != null ? host : envMap.get(0);
    }
}
