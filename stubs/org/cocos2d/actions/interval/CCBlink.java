// Stand-in for the cocos2d-android engine, which no registry serves: shows and hides the node a
// number of times.
package org.cocos2d.actions.interval;

public class CCBlink extends CCIntervalAction {
    private final int times;

    public static CCBlink action(float d, int times) {
        return new CCBlink(d, times);
    }

    protected CCBlink(float d, int times) {
        super(d);
        this.times = times;
    }

    @Override
    public void update(float t) {
        float slice = 1f / times;
        target.setVisible(t % slice > slice / 2);
    }
}
