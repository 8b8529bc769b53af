/*
 * A pooled record naming one GL object id and its kind, queued for deferred deletion. Its single
 * next link is what the pool item interface uses to chain records.
 */
package com.evrotia.gl.render;

import com.evrotia.gl.util.PoolItem;

class DeleteRecord implements PoolItem {
    int           id;
    // 0 framebuffer, 1 renderbuffer, 2 texture, 3 buffer
    int           type;

    private DeleteRecord next;

    @Override
    public void setNextItem(Object tail) {
        setNext((DeleteRecord) tail);
    }

    @Override
    public Object getNextItem() {
        return getNext();
    }

    public void setNext(DeleteRecord next) {
        this.next = next;
    }

    public DeleteRecord getNext() {
        return next;
    }
}
