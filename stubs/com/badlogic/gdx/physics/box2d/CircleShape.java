// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

/** A circle centred on the body's origin. */
public class CircleShape extends Shape {

    private float radius;

    public CircleShape() {
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    org.jbox2d.collision.shapes.Shape toJBox2D() {
        org.jbox2d.collision.shapes.CircleShape circle = new org.jbox2d.collision.shapes.CircleShape();
        circle.m_radius = radius;
        return circle;
    }
}
