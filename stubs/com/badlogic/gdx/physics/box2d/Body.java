// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * A rigid body. Made once by World.createBody and stored as the JBox2D body's user data; the
 * game's own user data is kept here.
 */
public class Body {

    final org.jbox2d.dynamics.Body body;
    private Object userData;
    boolean destroyed;

    Body(org.jbox2d.dynamics.Body body) {
        this.body = body;
        body.setUserData(this);
    }

    /** Adds a fixture with its own copy of the definition's shape. */
    public Fixture createFixture(FixtureDef def) {
        if (def.shape.disposed)
            throw new IllegalStateException("the shape was disposed");
        org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
        fixtureDef.shape = def.shape.toJBox2D();
        fixtureDef.density = def.density;
        fixtureDef.friction = def.friction;
        fixtureDef.restitution = def.restitution;
        fixtureDef.isSensor = def.isSensor;
        return new Fixture(this, body.createFixture(fixtureDef));
    }

    /** The origin's world position in metres, as a new vector. */
    public Vector2 getPosition() {
        Vec2 position = body.getPosition();
        return new Vector2(position.x, position.y);
    }

    /** The angle in radians, counterclockwise. */
    public float getAngle() {
        return body.getAngle();
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void setLinearDamping(float linearDamping) {
        body.setLinearDamping(linearDamping);
    }

    public void setAngularDamping(float angularDamping) {
        body.setAngularDamping(angularDamping);
    }

    public void setAngularVelocity(float omega) {
        body.setAngularVelocity(omega);
    }

    public void setBullet(boolean bullet) {
        body.setBullet(bullet);
    }

    /** Applies an impulse (N s) at a world point (m) and wakes the body; only dynamic bodies move. */
    public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
        if (body.getType() != org.jbox2d.dynamics.BodyType.DYNAMIC)
            return;
        body.setAwake(true);
        body.applyLinearImpulse(new Vec2(impulse.x, impulse.y), new Vec2(point.x, point.y));
    }
}
