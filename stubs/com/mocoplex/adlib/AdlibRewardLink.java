// Stand-in for the ad-mediation SDK's reward link, which no registry serves: it shows nothing.
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibRewardLink {
    private static final AdlibRewardLink instance = new AdlibRewardLink();

    public static AdlibRewardLink getInstance() {
        return instance;
    }

    public void rewardLink(Activity activity, String key, int x, int y, int type) {
    }

    public void pauseRewardLink(Activity activity) {
    }
}
