// Stand-in for the cocos2d-android engine: not the engine's code. A named rectangle of a texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    private final String name;
    private final CCTexture2D texture;
    private final CGRect rect;

    public CCSpriteFrame(String name, CCTexture2D texture, CGRect rect) {
        this.name = name;
        this.texture = texture;
        this.rect = rect;
    }

    /** The frame's name in its sheet, or the image file of a sprite made from a file. */
    public String getName() {
        return name;
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public CGRect getRect() {
        return CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
    }
}
