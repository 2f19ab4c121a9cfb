// Stand-in for the cocos2d-android engine: not the engine's code. An RGB colour, 0 to 255 each.
package org.cocos2d.types;

public class ccColor3B {
    public static final ccColor3B ccYELLOW = new ccColor3B(255, 255, 0);
    public static final ccColor3B ccMAGENTA = new ccColor3B(255, 0, 255);
    public static final ccColor3B ccRED = new ccColor3B(255, 0, 0);
    public static final ccColor3B ccGRAY = new ccColor3B(166, 166, 166);

    public final int r, g, b;

    public ccColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
