// Stand-in for the cocos2d-android engine, which no registry serves: hides the node.
package org.cocos2d.actions.instant;

public class CCHide extends CCInstantAction {
    public static CCHide action() {
        return new CCHide();
    }

    @Override
    protected void execute() {
        target.setVisible(false);
    }
}
