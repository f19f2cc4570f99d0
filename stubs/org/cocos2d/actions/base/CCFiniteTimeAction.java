// Stand-in for the cocos2d-android engine, which no registry serves: an action with a duration.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    public float getDuration() {
        return duration;
    }

    /** Advances by at most dt and returns the part of dt left over once the action is done. */
    public abstract float advance(float dt);

    @Override
    public void step(float dt) {
        advance(dt);
    }
}
