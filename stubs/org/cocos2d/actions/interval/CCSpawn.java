// Stand-in for the cocos2d-android engine, which no registry serves: runs its actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Advances each action by dt; update is empty, so an ease wrapping it moves nothing, unlike
 * cocos2d.
 */
public class CCSpawn extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;

    public static CCSpawn actions(CCFiniteTimeAction... actions) {
        return new CCSpawn(actions);
    }

    protected CCSpawn(CCFiniteTimeAction[] actions) {
        super(0);
        this.actions = actions;
        for (CCFiniteTimeAction a : actions) duration = Math.max(duration, a.getDuration());
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        for (CCFiniteTimeAction a : actions) a.start(aTarget);
    }

    @Override
    public void stop() {
        for (CCFiniteTimeAction a : actions) a.stop();
        super.stop();
    }

    @Override
    public float advance(float dt) {
        for (CCFiniteTimeAction a : actions) {
            if (!a.isDone()) a.advance(dt);
        }
        return super.advance(dt);
    }

    @Override
    public void update(float t) {
    }
}
