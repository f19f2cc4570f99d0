// Stand-in for the cocos2d-android engine, which no registry serves: text drawn from a strip of
// glyph images in the assets (a missing strip fails), one glyph per character from startChar on.
package org.cocos2d.nodes;

public class CCLabelAtlas extends CCNode {
    private final int itemWidth, itemHeight;

    public static CCLabelAtlas label(String string, String charmapfile, int itemWidth, int itemHeight, char startChar) {
        CCSprite.imageSize(charmapfile);
        return new CCLabelAtlas(string, itemWidth, itemHeight);
    }

    protected CCLabelAtlas(String string, int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        setString(string);
    }

    public void setString(String s) {
        setContentSize(s.length() * itemWidth, itemHeight);
    }
}
