// Replacement for the old libgdx Box2D API, handing the physics on to JBox2D (org.jbox2d 2.2.1.1).
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;
import java.util.Iterator;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/** The physics world, a JBox2D world underneath; lengths in metres, angles in radians. */
public class World {

    private org.jbox2d.dynamics.World world;

    /** doSleep lets bodies at rest sleep (skipped by the solver until touched or pushed). */
    public World(Vector2 gravity, boolean doSleep) {
        world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
        world.setAllowSleep(doSleep);
    }

    public Body createBody(BodyDef def) {
        org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
        bodyDef.type = def.type == BodyDef.BodyType.DynamicBody
                ? org.jbox2d.dynamics.BodyType.DYNAMIC : org.jbox2d.dynamics.BodyType.STATIC;
        bodyDef.position.set(def.position.x, def.position.y);
        bodyDef.angle = def.angle;
        bodyDef.allowSleep = def.allowSleep;
        return new Body(world.createBody(bodyDef));
    }

    /**
     * Removes the body with its fixtures; the listener gets endContact for each of its contacts
     * that was touching (JBox2D's contact manager does so). A body already destroyed is left alone.
     */
    public void destroyBody(Body body) {
        if (body.destroyed)
            return;
        body.destroyed = true;
        world.destroyBody(body.body);
    }

    /** Advances the world by timeStep seconds. */
    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
    }

    /** Every body in the world, the ground body included, as they are when called. */
    public Iterator<Body> getBodies() {
        ArrayList<Body> bodies = new ArrayList<Body>(world.getBodyCount());
        for (org.jbox2d.dynamics.Body b = world.getBodyList(); b != null; b = b.getNext())
            bodies.add((Body) b.getUserData());
        return bodies.iterator();
    }

    /** Frees the world, as the native one is freed: neither it nor its bodies are used after. */
    public void dispose() {
        world = null;
    }

    /** The game's listener gets JBox2D's callbacks with this package's Contact objects. */
    public void setContactListener(final ContactListener listener) {
        if (listener == null) {
            world.setContactListener(null);
            return;
        }
        world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
            @Override
            public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
                listener.beginContact(new Contact(contact));
            }

            @Override
            public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
                listener.endContact(new Contact(contact));
            }

            @Override
            public void preSolve(org.jbox2d.dynamics.contacts.Contact contact,
                    org.jbox2d.collision.Manifold oldManifold) {
                listener.preSolve(new Contact(contact), new Manifold(oldManifold));
            }

            @Override
            public void postSolve(org.jbox2d.dynamics.contacts.Contact contact,
                    org.jbox2d.callbacks.ContactImpulse impulse) {
                listener.postSolve(new Contact(contact), new ContactImpulse(impulse));
            }
        });
    }
}
