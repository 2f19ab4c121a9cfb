// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** What World.createBody needs; Box2D's defaults: a static body at the origin that may sleep. */
public class BodyDef {

    public enum BodyType {
        StaticBody, DynamicBody
    }

    public BodyType type = BodyType.StaticBody;
    public final Vector2 position = new Vector2();
    public float angle = 0;
    public boolean allowSleep = true;

    public BodyDef() {
    }
}
