// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

/** A shape the game fills in; each fixture made from it gets its own JBox2D copy. */
public abstract class Shape {

    boolean disposed;

    /** Frees the shape, as the native one is freed: no fixture can be made from it after. */
    public void dispose() {
        disposed = true;
    }

    /** A new JBox2D shape with this shape's current geometry. */
    abstract org.jbox2d.collision.shapes.Shape toJBox2D();
}
