/*
 * Singleton that counts frames, flushes FrameListeners once per frame, reloads or clears the
 * program, effect and shader caches, and defers GL object deletion. Each delete call takes a
 * pooled DeleteRecord and queues it. flushDeletes drains that queue into the static pendingRecords
 * array, then issues one GLES20 delete call per kind, so it needs a current GL context. The static
 * per-kind counters are zeroed in beginFrame and lowered by the size of each deleted batch.
 */
package com.evrotia.gl.render;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.evrotia.gl.util.ItemQueue;
import com.evrotia.gl.util.ItemVisitor;
import com.evrotia.gl.util.ObjectPool;
import com.evrotia.gl.util.PoolFactory;

import java.util.Arrays;
import java.util.HashSet;

public class GlResourceManager {
    private static GlResourceManager instance = null;

    private int                      frameCount;
    private HashSet                  listeners = new HashSet();

    private GlResourceManager() {
    }

    /**
     * Lazy creation is synchronized so concurrent first calls share a single instance.
     */
    public synchronized static GlResourceManager getInstance() {
        if (instance == null) {
            instance = new GlResourceManager();
        }
        return instance;
    }

    public synchronized boolean addListener(FrameListener listener) {
        if (listener == null) {
            return false;
        }

        // HashSet.add returns false for a listener that is already registered.
        return listeners.add(listener);
    }

    public synchronized boolean removeListener(FrameListener listener) {
        if (listener == null) {
            return false;
        }

        return listeners.remove(listener);
    }

    public void reloadResources(Resources resources) {
        // Caches are cleared before they are reloaded, so no stale entries survive.
        releaseAll();
        ProgramCache.loadAll(resources);
        EffectCache.loadAll(resources);
        ShaderCache.loadAll(resources);
    }

    public static void releaseAll() {
        TextureFlusher.reset();
        ProgramCache.clearAll();
        EffectCache.clearAll();
        ShaderCache.clearAll();
    }

    public synchronized void beginFrame() {
        frameCount++;
        // Listeners must not add or remove listeners from flush, because changing the HashSet
        // during this loop throws ConcurrentModificationException.
        for (Object arg : listeners) {
            ((FrameListener) arg).flush();
        }

        framebufferCount = 0;
        renderbufferCount = 0;
        textureCount = 0;
        bufferCount = 0;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void deleteFramebuffer(int fb) {
        // Id 0 is never queued, since GL treats 0 as no object.
        if (fb != 0) {
            DeleteRecord task = (DeleteRecord) recordPool.acquire();
            task.id = fb;
            task.type = 0;
            recordQueue.add(task);
        }
    }

    public void deleteRenderbuffer(int rb) {
        if (rb != 0) {
            DeleteRecord task = (DeleteRecord) recordPool.acquire();
            task.id = rb;
            task.type = 1;
            recordQueue.add(task);
        }
    }

    public void deleteTexture(int texture) {
        if (texture != 0) {
            DeleteRecord task = (DeleteRecord) recordPool.acquire();
            task.id = texture;
            task.type = 2;
            recordQueue.add(task);
        }
    }

    void clearPendingDeletes() {
        // Drops queued and collected records without issuing any GL delete.
        recordQueue.clear();
        Arrays.fill(pendingRecords, null);
        pendingCount = 0;
    }

    /**
     * Deletes all queued GL objects, batched by kind: textures, framebuffers,
     * renderbuffers, then buffers.
     */
    public void flushDeletes() {
        // Resetting first makes the collector write from index 0.
        pendingCount = 0;
        recordQueue.drainTo(collector);

        // Each pass works on the local total, so pendingCount keeps the original count.
        int total = pendingCount;
        int batchStart = 0;
        int batchEnd = 0;
        if (total > 0) {
            GlTrace.clearError();

            {
                int i = 0;
                // Swap-remove: a match is overwritten by the last record, total shrinks, and i--
                // rechecks the slot. For [T,F,T], both Ts are taken into idBuffer[0..1], leaving F
                // in slot 0 for the framebuffer pass.
                for (; i < total; i++) {
                    DeleteRecord record = pendingRecords[i];
                    if (record.type == 2) {
                        // batchEnd keeps growing across passes, so each kind takes a contiguous
                        // range of the shared idBuffer starting at batchStart.
                        idBuffer[batchEnd] = record.id;
                        pendingRecords[i--] = pendingRecords[--total];
                        batchEnd++;
                    }
                }
                if (batchStart != batchEnd) {
                    textureCount -= (batchEnd - batchStart);

                    GLES20.glDeleteTextures(batchEnd - batchStart, idBuffer, batchStart);
                    batchStart = batchEnd;
                }
            }

            {
                int i = 0;
                for (; i < total; i++) {
                    DeleteRecord record = pendingRecords[i];
                    if (record.type == 0) {
                        idBuffer[batchEnd] = record.id;
                        pendingRecords[i--] = pendingRecords[--total];
                        batchEnd++;
                    }
                }

                if (batchEnd != batchStart) {
                    framebufferCount -= (batchEnd - batchStart);

                    GLES20.glDeleteFramebuffers(batchEnd - batchStart, idBuffer, batchStart);
                    batchStart = batchEnd;
                }
            }

            {
                int i = 0;
                for (; i < total; i++) {
                    DeleteRecord record = pendingRecords[i];
                    if (record.type == 1) {
                        idBuffer[batchEnd] = record.id;
                        pendingRecords[i--] = pendingRecords[--total];
                        batchEnd++;
                    }
                }
                if (batchEnd != batchStart) {
                    renderbufferCount -= (batchEnd - batchStart);

                    GLES20.glDeleteRenderbuffers(batchEnd - batchStart, idBuffer, batchStart);
                    batchStart = batchEnd;
                }
            }

            {
                int i = 0;
                for (; i < total; i++) {
                    DeleteRecord record = pendingRecords[i];
                    if (record.type == 3) {
                        idBuffer[batchEnd] = record.id;
                        pendingRecords[i--] = pendingRecords[--total];
                        batchEnd++;
                    }
                }
                if (batchEnd != batchStart) {
                    bufferCount -= (batchEnd - batchStart);

                    GLES20.glDeleteBuffers(batchEnd - batchStart, idBuffer, batchStart);
                    batchStart = batchEnd;
                }
            }

            // A single error check covers all four delete calls.
            GlTrace.checkError("handleDeleteTextures");
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    static int     textureCount;
    static int     framebufferCount;
    static int     renderbufferCount;
    static int     bufferCount;

    static int     pendingCount;

    /**
     * Pool, queue, pendingRecords and idBuffer are all sized 1024, one slot per queued record.
     */
    private static final ObjectPool recordPool  = PoolFactory.newPool(
                                           new DeleteRecordFactory(),
                                           1024);
    private static final ItemQueue  recordQueue = new ItemQueue(
                                           1024);
    private static ItemVisitor      collector   = new DeleteRecordCollector();
    final static DeleteRecord[] pendingRecords      = new DeleteRecord[1024];
    final static int[]          idBuffer            = new int[1024];
}
