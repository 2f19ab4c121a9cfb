// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

/** The solver's impulses given to ContactListener.postSolve (the game reads nothing from it). */
public class ContactImpulse {

    final org.jbox2d.callbacks.ContactImpulse impulse;

    ContactImpulse(org.jbox2d.callbacks.ContactImpulse impulse) {
        this.impulse = impulse;
    }
}
