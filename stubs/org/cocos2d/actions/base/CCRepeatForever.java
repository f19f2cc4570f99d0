// Stand-in for the cocos2d-android engine, which no registry serves: repeats an action until the
// node stops it.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCIntervalAction other;

    public static CCRepeatForever action(CCIntervalAction action) {
        return new CCRepeatForever(action);
    }

    protected CCRepeatForever(CCIntervalAction action) {
        other = action;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        other.start(aTarget);
    }

    @Override
    public void stop() {
        other.stop();
        super.stop();
    }

    @Override
    public void step(float dt) {
        other.advance(dt);
        if (other.isDone() && target != null) {
            other.stop();
            // Overshoot past a pass's end is dropped; cocos2d carries it into the restarted pass.
            other.start(target);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
