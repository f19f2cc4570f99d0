// Stand-in for the cocos2d-android engine, which no registry serves: moves the node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCMoveBy {
    private final CGPoint end;

    public static CCMoveTo action(float d, CGPoint end) {
        return new CCMoveTo(d, end);
    }

    protected CCMoveTo(float d, CGPoint end) {
        super(d, null);
        this.end = end;
    }

    @Override
    public void start(CCNode aTarget) {
        CGPoint from = aTarget.getPosition();
        delta = CGPoint.make(end.x - from.x, end.y - from.y);
        super.start(aTarget);
    }
}
