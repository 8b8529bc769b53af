/*
 * Pool factory that builds plain DeleteRecords. Both hooks are empty, so a reused record keeps its
 * old id and type until the caller overwrites them after acquire.
 */
package com.evrotia.gl.render;

import com.evrotia.gl.util.PoolItem;
import com.evrotia.gl.util.PoolItemFactory;

class DeleteRecordFactory implements PoolItemFactory {
    @Override
    public PoolItem newInstance() {
        return create();
    }

    public DeleteRecord create() {
        return new DeleteRecord();
    }

    @Override
    public void onReleased(PoolItem object) {
        onReleased((DeleteRecord) object);
    }

    public void onReleased(DeleteRecord object) {
    }

    @Override
    public void onRecycled(PoolItem object) {
        onRecycled((DeleteRecord) object);
    }

    public void onRecycled(DeleteRecord object) {
    }
}
