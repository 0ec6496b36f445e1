/*
 * Point whose getters and setLocation each run under the same private lock object, so a write of
 * both coordinates is never seen half done by one getter call.
 */
package unnamed;

import it.brilevik.gatemarket.util.SyncLock;

import java.awt.Point;
import java.io.Serializable;

/**
 * Point sincronizzato.
 */
public class SyncPoint implements Serializable {
    private Point p;

    private SyncLock lock;

    /**
     * Costruttore.
     * 
     * @param x
     * @param y
     */
    public SyncPoint(final int x, final int y) {
        p = new Point(x, y);
        lock = new SyncLock();
    }

    /**
     * Getter X.
     * 
     * @return x
     */
    public int getX() {
        synchronized (lock) {
            return p.x;
        }
    }

    /**
     * Getter Y.
     * 
     * @return y
     */
    public int getY() {
        synchronized (lock) {
            return p.y;
        }
    }

    /**
     * Setter.
     * 
     * @param x
     * @param y
     */
    public void setLocation(final int x, final int y) {
        synchronized (lock) {
            p.setLocation(x, y);
        }
    }

    /**
     * Equality holds only against a java.awt.Point with the same coordinates; another SyncPoint,
     * even with equal values, compares unequal.
     */
    public boolean equals(Object obj) {
        synchronized (lock) {
            if (obj instanceof Point) {
                return p.equals(obj);
            }
        }
        return false;
    }

    /**
     * Returns the inner Point itself, so changes made through it bypass the lock.
     */
    public Point getPoint() {
        return p;
    }

    public String toString() {
        return "[" + p.x + "," + p.y + "]";
    }
}
