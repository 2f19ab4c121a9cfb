// Stand-in for the cocos2d-android engine: not the engine's code. The node tree: children, place,
// size, visibility, entering and leaving the running scene, schedules and actions.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.CCScheduler;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    private final ArrayList<CCNode> children = new ArrayList<>();
    private CCNode parent;
    private int zOrder;
    private int tag = -1;
    private boolean running;
    private boolean visible = true;
    private final CGPoint position = new CGPoint();
    private final CGPoint anchorPoint = new CGPoint();
    private final CGSize contentSize = new CGSize();
    private float scaleX = 1, scaleY = 1;
    private float rotation;

    public CCNode() {
    }

    // ---- children ----

    public CCNode addChild(CCNode child) {
        return addChild(child, child.zOrder, child.tag);
    }

    public CCNode addChild(CCNode child, int z) {
        return addChild(child, z, child.tag);
    }

    /** Children stay ordered by z, then by insertion. A child that has a parent is moved here. */
    public CCNode addChild(CCNode child, int z, int tag) {
        if (child.parent != null)
            child.parent.removeChild(child, false);
        child.zOrder = z;
        child.tag = tag;
        child.parent = this;
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z)
            i--;
        children.add(i, child);
        if (running)
            child.onEnter();
        return this;
    }

    /** Ignores null and nodes that are not children of this one. */
    public void removeChild(CCNode child, boolean cleanup) {
        if (child == null || child.parent != this)
            return;
        children.remove(child);
        if (child.running)
            child.onExit();
        if (cleanup)
            child.cleanup();
        child.parent = null;
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<>(children))
            removeChild(child, cleanup);
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null)
            parent.removeChild(this, cleanup);
    }

    /** A copy of the children, in drawing order. */
    public List<CCNode> getChildren() {
        return Collections.unmodifiableList(new ArrayList<>(children));
    }

    /** The first child with this tag, or null. */
    public CCNode getChildByTag(int tag) {
        for (CCNode child : children)
            if (child.tag == tag)
                return child;
        return null;
    }

    public CCNode getParent() {
        return parent;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    // ---- the running scene ----

    /** Called when this node joins the running scene; its children join with it. */
    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<>(children))
            child.onEnter();
    }

    /** Called when this node leaves the running scene; its children leave with it. */
    public void onExit() {
        for (CCNode child : new ArrayList<>(children))
            if (child.running)
                child.onExit();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops the actions and schedules of this node and of its children. */
    public void cleanup() {
        stopAllActions();
        CCScheduler.sharedScheduler().unscheduleAll(this);
        for (CCNode child : new ArrayList<>(children))
            child.cleanup();
    }

    /** Nothing is drawn; subclasses override this. */
    public void draw(GL10 gl) {
    }

    /** Draws this visible node between its children below z 0 and the others. */
    public void visit(GL10 gl) {
        if (!visible)
            return;
        boolean drawn = false;
        for (CCNode child : new ArrayList<>(children)) {
            if (!drawn && child.zOrder >= 0) {
                draw(gl);
                drawn = true;
            }
            child.visit(gl);
        }
        if (!drawn)
            draw(gl);
    }

    // ---- schedules and actions ----

    /** Calls this node's method name(float dt) every frame while the node runs. */
    public void schedule(String name) {
        schedule(name, 0);
    }

    /** Calls this node's method name(float dt) every interval seconds while the node runs. */
    public void schedule(String name, float interval) {
        CCScheduler.sharedScheduler().schedule(this, name, interval);
    }

    public void unschedule(String name) {
        CCScheduler.sharedScheduler().unschedule(this, name);
    }

    public CCAction runAction(CCAction action) {
        CCActionManager.sharedManager().addAction(action, this);
        return action;
    }

    public void stopAllActions() {
        CCActionManager.sharedManager().removeAllActionsFromTarget(this);
    }

    // ---- place and size ----

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    /** A copy of the position. */
    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint p) {
        anchorPoint.x = p.x;
        anchorPoint.y = p.y;
    }

    public void setContentSize(CGSize s) {
        contentSize.width = s.width;
        contentSize.height = s.height;
    }

    /** A copy of the unscaled size. */
    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    /** The box in the parent's space from position, anchor, content size and scale (no rotation). */
    public CGRect getBoundingBox() {
        float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
        float x = position.x - anchorPoint.x * w, y = position.y - anchorPoint.y * h;
        return CGRect.make(Math.min(x, x + w), Math.min(y, y + h), Math.abs(w), Math.abs(h));
    }

    /** A point of the scene's (GL) space in this node's own space (no rotation). */
    public CGPoint convertToNodeSpace(float x, float y) {
        CGPoint p = parent == null ? CGPoint.ccp(x, y) : parent.convertToNodeSpace(x, y);
        p.x = (p.x - position.x) / scaleX + anchorPoint.x * contentSize.width;
        p.y = (p.y - position.y) / scaleY + anchorPoint.y * contentSize.height;
        return p;
    }
}
