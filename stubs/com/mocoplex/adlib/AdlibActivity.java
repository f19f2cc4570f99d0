// Stand-in for the ad-mediation SDK's activity, which no registry serves. Ads are not rebuilt:
// the container it is given shows no ad.
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibActivity extends Activity {
    public void bindAdsContainer(AdlibAdViewContainer container) {
    }
}
