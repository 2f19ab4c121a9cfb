// Stand-in for the cocos2d-android engine: not the engine's code. A rectangle: origin (lower left
// corner) and size.
package org.cocos2d.types;

public class CGRect {
    public final CGPoint origin = new CGPoint();
    public final CGSize size = new CGSize();

    public static CGRect make(float x, float y, float w, float h) {
        CGRect r = new CGRect();
        r.origin.x = x;
        r.origin.y = y;
        r.size.width = w;
        r.size.height = h;
        return r;
    }

    /** Edges count as inside. */
    public static boolean containsPoint(CGRect r, CGPoint p) {
        return p.x >= r.origin.x && p.x <= r.origin.x + r.size.width
                && p.y >= r.origin.y && p.y <= r.origin.y + r.size.height;
    }

    /** True when the two overlap; rectangles that only touch at an edge do not. */
    public static boolean intersects(CGRect a, CGRect b) {
        return a.origin.x < b.origin.x + b.size.width && b.origin.x < a.origin.x + a.size.width
                && a.origin.y < b.origin.y + b.size.height && b.origin.y < a.origin.y + a.size.height;
    }
}
