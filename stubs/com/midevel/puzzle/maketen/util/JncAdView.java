// Stand-in for the game's ad view, an ad service that is not rebuilt: starting and stopping it
// shows no ad.
package com.midevel.puzzle.maketen.util;

public class JncAdView {
    public void start() {
    }

    public void stop() {
    }
}
