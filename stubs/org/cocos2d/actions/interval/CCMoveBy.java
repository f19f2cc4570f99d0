// Stand-in for the cocos2d-android engine, which no registry serves: moves the node by a delta.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Moves the node from where it stands at start by delta × t.
 */
public class CCMoveBy extends CCIntervalAction {
    protected CGPoint delta;
    private CGPoint from;

    public static CCMoveBy action(float d, CGPoint delta) {
        return new CCMoveBy(d, delta);
    }

    protected CCMoveBy(float d, CGPoint delta) {
        super(d);
        this.delta = delta;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        from = aTarget.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(from.x + delta.x * t, from.y + delta.y * t);
    }

    @Override
    public CCIntervalAction reverse() {
        return new CCMoveBy(duration, CGPoint.make(-delta.x, -delta.y));
    }
}
