// Stand-in for the cocos2d-android engine, which no registry serves: a node whose children sit at
// an offset. Nothing is drawn, so the parallax ratios are not used.
package org.cocos2d.nodes;

public class CCParallaxNode extends CCNode {
    public static CCParallaxNode node() {
        return new CCParallaxNode();
    }

    public void addChild(CCNode child, int z, float ratioX, float ratioY, float offsetX, float offsetY) {
        child.setPosition(offsetX, offsetY);
        addChild(child, z);
    }
}
