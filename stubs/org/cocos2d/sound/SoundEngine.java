// Stand-in for the cocos2d-android engine's sound, which no registry serves. The sound device is
// not rebuilt: this keeps what would be playing or paused and plays nothing.
package org.cocos2d.sound;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public class SoundEngine {
    private static final SoundEngine instance = new SoundEngine();

    private final List<Integer> playedEffects = new ArrayList<Integer>();
    private Integer sound;
    private boolean soundPaused;

    public static SoundEngine sharedEngine() {
        return instance;
    }

    public void preloadEffect(Context context, int resId) {
        open(context, resId);
    }

    public void preloadSound(Context context, int resId) {
        open(context, resId);
    }

    public void playEffect(Context context, int resId) {
        open(context, resId);
        playedEffects.add(resId);
    }

    public void playSound(Context context, int resId, boolean loop) {
        open(context, resId);
        sound = resId;
        soundPaused = false;
    }

    public void pauseSound() {
        soundPaused = true;
    }

    public void resumeSound() {
        soundPaused = false;
    }

    /** The effects played so far, in order. */
    public List<Integer> getPlayedEffects() {
        return playedEffects;
    }

    /** The background sound playing now, or null when none is or it is paused. */
    public Integer getPlayingSound() {
        return soundPaused ? null : sound;
    }

    private static void open(Context context, int resId) {
        try {
            context.getResources().openRawResource(resId).close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
