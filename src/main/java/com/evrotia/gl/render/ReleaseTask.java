/*
 * Pooled queue entry pairing a Recyclable with a timestamp and a kind. It is chained through a
 * single next link.
 */
package com.evrotia.gl.render;

import com.evrotia.gl.util.PoolItem;

class ReleaseTask implements PoolItem {
    Recyclable       target;
    long             time;
    // 2 release, 1 acquire
    int              kind;

    private ReleaseTask next;

    @Override
    public void setNextItem(Object tail) {
        setNext((ReleaseTask) tail);
    }

    @Override
    public Object getNextItem() {
        return getNext();
    }

    public void setNext(ReleaseTask next) {
        this.next = next;
    }

    public ReleaseTask getNext() {
        return next;
    }

    public void recycle() {
        // Clearing the target stops the pooled task from keeping the object reachable.
        target = null;
        ReleaseScheduler.releaseTaskPool.release(this);
    }
}
