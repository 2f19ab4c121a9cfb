// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

/** What Body.createFixture needs; Box2D's defaults (friction 0.2, the rest 0 or false). */
public class FixtureDef {

    public Shape shape;
    public float density = 0;
    public float friction = 0.2f;
    public float restitution = 0;
    public boolean isSensor = false;

    public FixtureDef() {
    }
}
