/*
 * Defers release of Recyclable objects. schedule stamps a pooled ReleaseTask with
 * VertexBuffers.currentTime and queues it. flushExpired sets the static deadline from
 * VertexBuffers.releaseThreshold and drains the queue through the consumer, which runs tasks
 * stamped before the deadline and requeues the rest. Every entry point is synchronized on the
 * class.
 */
package com.evrotia.gl.render;

import com.evrotia.gl.util.ItemQueue;
import com.evrotia.gl.util.ItemVisitor;
import com.evrotia.gl.util.ObjectPool;
import com.evrotia.gl.util.PoolFactory;

public class ReleaseScheduler {

    static final ObjectPool releaseTaskPool     = PoolFactory.newPool(
                                                      new ReleaseTaskFactory(),
                                                      1024);
    static final ItemQueue  releaseTaskQueue    = new ItemQueue(
                                                      1024);
    static long                     releaseDeadline;
    private static ItemVisitor      releaseTaskConsumer = new ReleaseTaskConsumer();

    public synchronized static void schedule(Recyclable object) {
        if (object != null) {
            ReleaseTask task = (ReleaseTask) releaseTaskPool.acquire();
            task.target = object;
            task.time = VertexBuffers.currentTime();
            // Kind 2 makes the consumer call release().
            task.kind = 2;
            releaseTaskQueue.add(task);
        }
    }

    public synchronized static void releaseAllNow() {
        // Any task stamped below Long.MAX_VALUE now counts as due.
        releaseDeadline = Long.MAX_VALUE;
        releaseTaskQueue.drainTo(releaseTaskConsumer);
        // Pending GL deletes are discarded rather than executed.
        GlResourceManager.getInstance().clearPendingDeletes();
    }

    public synchronized static void flushExpired() {
        releaseDeadline = VertexBuffers.releaseThreshold();

        releaseTaskQueue.drainTo(releaseTaskConsumer);
    }

    public synchronized static boolean hasPending() {
        return !releaseTaskQueue.isEmpty();
    }
}
