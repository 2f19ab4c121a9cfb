// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

/**
 * A shape attached to a body. Made once by Body.createFixture and stored as the JBox2D fixture's
 * user data, so contacts give back this very object.
 */
public class Fixture {

    private final Body body;
    final org.jbox2d.dynamics.Fixture fixture;

    Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
        this.body = body;
        this.fixture = fixture;
        fixture.setUserData(this);
    }

    public Body getBody() {
        return body;
    }
}
