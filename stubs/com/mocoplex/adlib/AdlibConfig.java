// Stand-in for the ad-mediation SDK's settings, which no registry serves: it loads no ad network,
// so the platforms and the key it is given are not used.
package com.mocoplex.adlib;

public class AdlibConfig {
    private static final AdlibConfig instance = new AdlibConfig();

    public static AdlibConfig getInstance() {
        return instance;
    }

    public void bindPlatform(String name, String className) {
    }

    public void setAdlibKey(String key) {
    }
}
