// Stand-in for the cocos2d-android engine, which no registry serves: runs its actions one after
// another; the same action may stand in it twice.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private int index;
    private boolean begun;

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(actions);
    }

    protected CCSequence(CCFiniteTimeAction[] actions) {
        super(0);
        this.actions = actions;
        for (CCFiniteTimeAction a : actions) duration += a.getDuration();
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        index = 0;
        begun = false;
    }

    @Override
    public void stop() {
        if (begun && index < actions.length) actions[index].stop();
        begun = false;
        super.stop();
    }

    @Override
    public float advance(float dt) {
        // A call that removes the node stops the sequence, yet the actions due in this same step
        // still run on it: a sequence may remove its node and then call on.
        CCNode node = target;
        float rest = dt;
        while (index < actions.length && node != null) {
            CCFiniteTimeAction a = actions[index];
            if (!begun) {
                a.start(node);
                begun = true;
            }
            rest = a.advance(rest);
            if (!a.isDone()) return 0;
            a.stop();
            begun = false;
            index++;
        }
        return rest;
    }

    @Override
    public boolean isDone() {
        return index >= actions.length;
    }

    @Override
    public void update(float t) {
    }
}
