// Stand-in for the cocos2d-android engine, which no registry serves: a line of text, not drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    public static CCLabel makeLabel(String string, String fontname, float fontSize) {
        return new CCLabel();
    }

    public void setColor(ccColor3B c) {
    }
}
