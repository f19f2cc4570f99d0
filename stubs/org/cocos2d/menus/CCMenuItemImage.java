// Stand-in for the cocos2d-android engine, which no registry serves: a button of two images in
// the assets, normal and selected, that calls m(Object sender) of its target when released.
package org.cocos2d.menus;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenuItemImage extends CCSprite {
    private final String normalImage, selectedImage;
    private final Object callee;
    private final String selector;

    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        return new CCMenuItemImage(normalImage, selectedImage, target, selector);
    }

    protected CCMenuItemImage(String normalImage, String selectedImage, Object target, String selector) {
        super(normalImage);
        imageSize(selectedImage);
        this.normalImage = normalImage;
        this.selectedImage = selectedImage;
        callee = target;
        this.selector = selector;
    }

    void setSelected(boolean selected) {
        setDisplayFrame(selected ? selectedImage : normalImage);
    }

    void activate() {
        CCCallFunc.call(callee, CCCallFunc.find(callee, selector, Object.class), this);
    }

    /** Whether a point in the menu's coordinates falls on this item. */
    boolean contains(CGPoint p) {
        CGPoint pos = getPosition(), anchor = getAnchorPoint();
        CGSize size = getContentSize();
        float w = size.width * getScale(), h = size.height * getScale();
        float left = pos.x - anchor.x * w, bottom = pos.y - anchor.y * h;
        return getVisible() && p.x >= left && p.x < left + w && p.y >= bottom && p.y < bottom + h;
    }
}
