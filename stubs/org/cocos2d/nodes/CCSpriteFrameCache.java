// Stand-in for the cocos2d-android engine: not the engine's code. Sprite frames by name, read from
// sheet plists in the assets.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.utils.PlistParser;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();

    private final HashMap<String, CCSpriteFrame> frames = new HashMap<>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return shared;
    }

    /**
     * Reads assets/plist: "frames" maps each frame name to a dict whose "frame" is
     * "{{x,y},{w,h}}"; "metadata" names the sheet's image in "textureFileName".
     */
    @SuppressWarnings("unchecked")
    public void addSpriteFrames(String plist) {
        HashMap<String, Object> root = PlistParser.parseAsset(plist);
        Map<String, Object> metadata = (Map<String, Object>) root.get("metadata");
        Object file = metadata == null ? null : metadata.get("textureFileName");
        if (file == null)
            throw new RuntimeException("no metadata textureFileName in " + plist);
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage((String) file);
        Map<String, Object> list = (Map<String, Object>) root.get("frames");
        if (list == null)
            throw new RuntimeException("no frames in " + plist);
        for (Map.Entry<String, Object> e : list.entrySet()) {
            float[] r = PlistParser.numbers((String) ((Map<String, Object>) e.getValue()).get("frame"));
            frames.put(e.getKey(), new CCSpriteFrame(e.getKey(), texture, CGRect.make(r[0], r[1], r[2], r[3])));
        }
    }

    /** The frame of that name, or null. */
    public CCSpriteFrame spriteFrameByName(String name) {
        return frames.get(name);
    }

    public void removeAllSpriteFrames() {
        frames.clear();
    }
}
