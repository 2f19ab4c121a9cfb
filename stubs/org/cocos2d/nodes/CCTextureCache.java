// Stand-in for the cocos2d-android engine: not the engine's code. Textures by asset file name; an
// image file is read once, for its size only.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import android.graphics.BitmapFactory;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();

    private final HashMap<String, CCTexture2D> textures = new HashMap<>();

    public static CCTextureCache sharedTextureCache() {
        return shared;
    }

    /** The texture of assets/file, read on first use; a missing or unreadable file is an error. */
    public CCTexture2D addImage(String file) {
        CCTexture2D tex = textures.get(file);
        if (tex != null)
            return tex;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            throw new RuntimeException("cannot read image asset " + file, e);
        }
        if (o.outWidth <= 0 || o.outHeight <= 0)
            throw new RuntimeException("not an image: asset " + file);
        tex = new CCTexture2D(file, o.outWidth, o.outHeight);
        textures.put(file, tex);
        return tex;
    }

    public void removeAllTextures() {
        textures.clear();
    }

    /**
     * The cache does not count users, so it lets go of every texture; sprites keep theirs, and
     * later loads read the files again.
     */
    public void removeUnusedTextures() {
        textures.clear();
    }

    /** Ignores null and textures not in the cache. */
    public void removeTexture(CCTexture2D tex) {
        textures.values().removeIf(t -> t == tex);
    }
}
