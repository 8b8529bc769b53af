/*
 * Runs each drained ReleaseTask against ReleaseScheduler.releaseDeadline. A due task releases or
 * acquires its target and then goes back to the pool. A task that is not yet due is put back on
 * the queue.
 */
package com.evrotia.gl.render;

import com.evrotia.gl.util.ItemVisitor;

class ReleaseTaskConsumer implements ItemVisitor {
    @Override
    public void visit(Object object) {
        process((ReleaseTask) object);
    }

    public void process(ReleaseTask object) {
        if (object == null) {
            return;
        }

        // The test is strict, so a task stamped exactly at the deadline waits for a later flush.
        if (object.time < ReleaseScheduler.releaseDeadline) {
            Recyclable recycable = object.target;
            // The target is cleared before the call, and any kind other than 1 or 2 still gets
            // recycled.
            object.target = null;
            if (recycable != null) {
                if (object.kind == 2) {
                    recycable.release();
                } else if (object.kind == 1) {
                    recycable.acquire();
                }
            }
            object.recycle();
        } else {
            // not yet due, keep it queued
            ReleaseScheduler.releaseTaskQueue.add(object);
        }
    }
}
