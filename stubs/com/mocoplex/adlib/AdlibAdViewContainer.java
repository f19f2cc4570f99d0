// Stand-in for the ad-mediation SDK's ad container, which no registry serves: an empty view that
// shows no ad.
package com.mocoplex.adlib;

import android.content.Context;
import android.widget.FrameLayout;

public class AdlibAdViewContainer extends FrameLayout {
    public AdlibAdViewContainer(Context context, boolean floating) {
        super(context);
    }
}
