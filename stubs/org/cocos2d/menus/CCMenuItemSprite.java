// Stand-in for the cocos2d-android engine: not the engine's code. A menu entry with a normal and a
// selected image (its children); its content size is the normal image's.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItemSprite extends CCMenuItem {
    private final CCNode normalImage, selectedImage;

    protected CCMenuItemSprite(CCNode normal, CCNode selected, Object target, String selector) {
        super(target, selector);
        normalImage = normal;
        selectedImage = selected;
        place(normal);
        if (selected != null) {
            place(selected);
            selected.setVisible(false);
        }
        setContentSize(normal.getContentSize());
    }

    private void place(CCNode image) {
        image.setAnchorPoint(CGPoint.ccp(0, 0));
        image.setPosition(0, 0);
        addChild(image);
    }

    /** selector may be null: the item then does nothing when activated. */
    public static CCMenuItemSprite item(CCNode normal, CCNode selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    public CCNode getNormalImage() {
        return normalImage;
    }

    public CCNode getSelectedImage() {
        return selectedImage;
    }

    @Override
    public void selected() {
        super.selected();
        if (selectedImage != null) {
            normalImage.setVisible(false);
            selectedImage.setVisible(true);
        }
    }

    @Override
    public void unselected() {
        super.unselected();
        normalImage.setVisible(true);
        if (selectedImage != null)
            selectedImage.setVisible(false);
    }
}
