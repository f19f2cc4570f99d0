// Stand-in for the cocos2d-android engine, which no registry serves: a line of text, not drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    private final String string;
    private ccColor3B color;

    public static CCLabel makeLabel(String string, String fontname, float fontSize) {
        return new CCLabel(string);
    }

    protected CCLabel(String string) {
        this.string = string;
    }

    public void setColor(ccColor3B c) {
        color = c;
    }
}
