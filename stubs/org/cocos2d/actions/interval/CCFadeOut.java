// Stand-in for the cocos2d-android engine, which no registry serves: fades the node out.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCIntervalAction {
    public static CCFadeOut action(float d) {
        return new CCFadeOut(d);
    }

    protected CCFadeOut(float d) {
        super(d);
    }

    @Override
    public void update(float t) {
        target.setOpacity((int) (255 * (1 - t)));
    }
}
