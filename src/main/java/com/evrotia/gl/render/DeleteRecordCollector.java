/*
 * Visitor used while draining the delete queue. It appends each non-null record to
 * GlResourceManager.pendingRecords and advances pendingCount.
 */
package com.evrotia.gl.render;

import com.evrotia.gl.util.ItemVisitor;

class DeleteRecordCollector implements ItemVisitor {
    @Override
    public void visit(Object object) {
        enqueue((DeleteRecord) object);
    }

    public void enqueue(DeleteRecord object) {
        if (object != null) {
            GlResourceManager.pendingRecords[GlResourceManager.pendingCount++] = object;
        }
    }
}
