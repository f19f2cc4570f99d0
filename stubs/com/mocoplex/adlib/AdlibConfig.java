// Stand-in for the ad-mediation SDK's settings, which no registry serves: it keeps the platforms
// and the key it is given and loads no ad network.
package com.mocoplex.adlib;

import java.util.HashMap;
import java.util.Map;

public class AdlibConfig {
    private static final AdlibConfig instance = new AdlibConfig();

    private final Map<String, String> platforms = new HashMap<String, String>();
    private String adlibKey;

    public static AdlibConfig getInstance() {
        return instance;
    }

    public void bindPlatform(String name, String className) {
        platforms.put(name, className);
    }

    public void setAdlibKey(String key) {
        adlibKey = key;
    }
}
