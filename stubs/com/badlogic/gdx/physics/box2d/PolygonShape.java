// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * A convex polygon in body coordinates; set with two vertices makes an edge (a line segment), as
 * in the old API. Every set builds new geometry, so fixtures made earlier keep theirs.
 */
public class PolygonShape extends Shape {

    private org.jbox2d.collision.shapes.Shape geometry = new org.jbox2d.collision.shapes.PolygonShape();

    public PolygonShape() {
    }

    /** Two vertices give an edge; three or more (up to 8, counterclockwise, convex) a polygon. */
    public void set(Vector2[] vertices) {
        if (vertices.length == 2) {
            EdgeShape edge = new EdgeShape();
            edge.set(new Vec2(vertices[0].x, vertices[0].y), new Vec2(vertices[1].x, vertices[1].y));
            geometry = edge;
        } else {
            Vec2[] points = new Vec2[vertices.length];
            for (int i = 0; i < vertices.length; i++)
                points[i] = new Vec2(vertices[i].x, vertices[i].y);
            org.jbox2d.collision.shapes.PolygonShape polygon = new org.jbox2d.collision.shapes.PolygonShape();
            polygon.set(points, points.length);
            geometry = polygon;
        }
    }

    /** A box centred on the body's origin, with half width hx and half height hy. */
    public void setAsBox(float hx, float hy) {
        org.jbox2d.collision.shapes.PolygonShape polygon = new org.jbox2d.collision.shapes.PolygonShape();
        polygon.setAsBox(hx, hy);
        geometry = polygon;
    }

    @Override
    org.jbox2d.collision.shapes.Shape toJBox2D() {
        return geometry.clone();
    }
}
