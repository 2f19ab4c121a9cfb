// Stand-in for the cocos2d-android engine: not the engine's code. A node showing an image or a
// sprite frame; its content size is the image's or the frame's size. Its colour is kept.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
    private CCSpriteFrame displayFrame;
    private ccColor3B color = new ccColor3B(255, 255, 255);

    protected CCSprite() {
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    }

    /** A sprite of the image assets/file (through the texture cache). */
    public static CCSprite sprite(String file) {
        CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(file);
        CCSprite s = new CCSprite();
        s.setDisplayFrame(new CCSpriteFrame(file, tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight())));
        return s;
    }

    /** With isFrame, a sprite of the cached sprite frame of that name; a missing frame is an error. */
    public static CCSprite sprite(String name, boolean isFrame) {
        if (!isFrame)
            return sprite(name);
        CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name);
        if (frame == null)
            throw new RuntimeException("no sprite frame " + name + " in the frame cache");
        CCSprite s = new CCSprite();
        s.setDisplayFrame(frame);
        return s;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        displayFrame = frame;
        CGRect r = frame.getRect();
        setContentSize(CGSize.make(r.size.width, r.size.height));
    }

    public CCSpriteFrame getDisplayFrame() {
        return displayFrame;
    }

    public CCTexture2D getTexture() {
        return displayFrame.getTexture();
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }
}
