// Stand-in for the cocos2d-android engine: not the engine's code. A particle emitter read from a
// plist in the assets (its texture named by "textureFileName"); it keeps its settings and emits
// nothing.
package org.cocos2d.particlesystem;

import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.PlistParser;

public class CCParticleSystem extends CCNode {
    private final CCTexture2D texture;
    private float life;

    protected CCParticleSystem(String plist) {
        HashMap<String, Object> root = PlistParser.parseAsset(plist);
        Object textureFile = root.get("textureFileName");
        if (textureFile == null)
            throw new RuntimeException("no textureFileName in " + plist);
        texture = CCTextureCache.sharedTextureCache().addImage((String) textureFile);
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setLife(float life) {
        this.life = life;
    }
}
