/*
 * Pool factory that builds plain ReleaseTasks. Its hooks are empty, and ReleaseTask.recycle clears
 * the target itself before returning the task to releaseTaskPool.
 */
package com.evrotia.gl.render;

import com.evrotia.gl.util.PoolItem;
import com.evrotia.gl.util.PoolItemFactory;

class ReleaseTaskFactory implements PoolItemFactory {
    @Override
    public PoolItem newInstance() {
        return create();
    }

    public ReleaseTask create() {
        return new ReleaseTask();
    }

    @Override
    public void onReleased(PoolItem object) {
        onReleased((ReleaseTask) object);
    }

    public void onReleased(ReleaseTask object) {
    }

    @Override
    public void onRecycled(PoolItem object) {
        onRecycled((ReleaseTask) object);
    }

    public void onRecycled(ReleaseTask object) {
    }
}
