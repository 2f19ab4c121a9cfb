// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

/**
 * Two fixtures whose bounding boxes overlap, in JBox2D's order (as Box2D's: an edge or polygon is
 * fixture A, a circle fixture B). Valid during the listener call that receives it.
 */
public class Contact {

    private final Fixture fixtureA;
    private final Fixture fixtureB;

    Contact(org.jbox2d.dynamics.contacts.Contact contact) {
        fixtureA = (Fixture) contact.getFixtureA().getUserData();
        fixtureB = (Fixture) contact.getFixtureB().getUserData();
    }

    public Fixture getFixtureA() {
        return fixtureA;
    }

    public Fixture getFixtureB() {
        return fixtureB;
    }
}
