// Stand-in for the cocos2d-android engine, which no registry serves: an action runs on a node and
// is advanced frame by frame. The same action object may be started again once it has stopped.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode aTarget) {
        target = aTarget;
    }

    public void stop() {
        target = null;
    }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
