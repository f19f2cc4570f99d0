// Stand-in for the cocos2d-android engine, which no registry serves: runs an action eased in.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseBounceIn extends CCIntervalAction {
    private final CCIntervalAction other;

    public static CCEaseBounceIn action(CCIntervalAction action) {
        return new CCEaseBounceIn(action);
    }

    protected CCEaseBounceIn(CCIntervalAction action) {
        super(action.getDuration());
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
    public void update(float t) {
        // Draws nothing, so a plain ease in (slow start, fast end) stands for the bounces.
        other.update(t * t);
    }

    @Override
    public CCIntervalAction reverse() {
        return new CCEaseBounceIn(other.reverse());
    }
}
