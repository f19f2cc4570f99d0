// Stand-in for the cocos2d-android engine, which no registry serves: the frames of an animation,
// each an image in the assets (a missing image fails).
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private final List<String> frames = new ArrayList<String>();

    public static CCAnimation animation(String name) {
        return new CCAnimation();
    }

    public void addFrame(String filepath) {
        CCSprite.imageSize(filepath);
        frames.add(filepath);
    }

    public List<String> frames() {
        return frames;
    }
}
