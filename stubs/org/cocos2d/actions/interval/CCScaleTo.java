// Stand-in for the cocos2d-android engine, which no registry serves: scales the node to a size.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
    private final float end;
    private float from;

    public static CCScaleTo action(float d, float s) {
        return new CCScaleTo(d, s);
    }

    protected CCScaleTo(float d, float s) {
        super(d);
        end = s;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        from = aTarget.getScale();
    }

    @Override
    public void update(float t) {
        target.setScale(from + (end - from) * t);
    }
}
