// Stand-in for the cocos2d-android engine, which no registry serves: an action spread over its
// duration; update(t) gets the part done, from 0 to 1.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    protected CCIntervalAction(float d) {
        duration = d;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        elapsed = 0;
    }

    @Override
    public float advance(float dt) {
        float left = duration - elapsed;
        elapsed = dt >= left ? duration : elapsed + dt;
        if (target != null) update(duration > 0 ? elapsed / duration : 1);
        return dt >= left ? dt - left : 0;
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    public abstract void update(float t);

    public CCIntervalAction reverse() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
    }
}
