// Stand-in for the cocos2d-android engine, which no registry serves: shows the frames of an
// animation one after another on a sprite.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Shows frame (int)(t × count), capped at the last; unlike cocos2d's CCAnimate, reverse is not
 * overridden here, so it throws.
 */
public class CCAnimate extends CCIntervalAction {
    private final CCAnimation animation;
    private final boolean restoreOriginalFrame;
    private String original;

    public static CCAnimate action(float d, CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(d, animation, restoreOriginalFrame);
    }

    protected CCAnimate(float d, CCAnimation animation, boolean restoreOriginalFrame) {
        super(d);
        this.animation = animation;
        this.restoreOriginalFrame = restoreOriginalFrame;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        original = ((CCSprite) aTarget).getDisplayFrame();
    }

    @Override
    public void stop() {
        if (restoreOriginalFrame && target != null) ((CCSprite) target).setDisplayFrame(original);
        super.stop();
    }

    @Override
    public void update(float t) {
        List<String> frames = animation.frames();
        ((CCSprite) target).setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
    }
}
