/*
 * Tracks the Box2D contacts that are currently touching. beginContact records each fixture pair in
 * a shared vector, and endContact removes every entry with the same pair in the same A/B order.
 * The solve callbacks are left empty.
 */
package com.NordeRix;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.Vector;

public class MyContactListener implements ContactListener {


    /**
     * The list is package-visible, so other code in this package can read the current contacts. A
     * pair that begins twice is stored twice.
     */
    Vector<MyContact> _contacts = new Vector<MyContact>();
    @Override
    public void beginContact(Contact arg0) {
        MyContact myContact = new MyContact();
        myContact.fixtureA = arg0.getFixtureA();
        myContact.fixtureB = arg0.getFixtureB();
        _contacts.add(myContact);
    }

    @Override
    public void endContact(Contact arg0) {
        MyContact myContact = new MyContact();
        myContact.fixtureA = arg0.getFixtureA();
        myContact.fixtureB = arg0.getFixtureB();
        // Every matching entry is removed, not just the first. The i-- step re-checks the index
        // that the next element shifts into, which would otherwise be skipped.
        for (int i=0; i<_contacts.size(); i++) {
            MyContact contact = _contacts.get(i);
            if (contact.equals(myContact)) {
                _contacts.remove(i);
                i--;
            }
        }
    }

    @Override
    public void postSolve(Contact arg0, ContactImpulse arg1) {
    }

    @Override
    public void preSolve(Contact arg0, Manifold arg1) {
    }

    public static class MyContact {
        public Fixture fixtureA;
        public Fixture fixtureB;
        @Override
        public boolean equals(Object other) {
            // Fixtures are compared by reference and in order, so (A, B) does not match (B, A).
            MyContact otherContact = (MyContact)other;
            return (fixtureA == otherContact.fixtureA && fixtureB == otherContact.fixtureB);
        }
    }

}
