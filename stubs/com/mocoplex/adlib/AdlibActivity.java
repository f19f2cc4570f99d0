// Stand-in for the ad-mediation SDK's activity, which no registry serves. Ads are not rebuilt:
// the container it is given is kept and shows no ad.
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibActivity extends Activity {
    private AdlibAdViewContainer adsContainer;

    public void bindAdsContainer(AdlibAdViewContainer container) {
        adsContainer = container;
    }
}
