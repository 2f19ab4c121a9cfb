// Stand-in for the cocos2d-android engine: not the engine's code. An image file's name and pixel
// size; no pixels are kept.
package org.cocos2d.opengl;

public class CCTexture2D {
    private final String name;
    private final int width, height;

    public CCTexture2D(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** The asset file it was read from. */
    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
