// Stand-in for the cocos2d-android engine, which no registry serves: an action that takes no
// time and acts once, on its first step.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCInstantAction extends CCFiniteTimeAction {
    private boolean done;

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        done = false;
    }

    @Override
    public float advance(float dt) {
        if (!done) {
            done = true;
            execute();
        }
        return dt;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    protected abstract void execute();
}
