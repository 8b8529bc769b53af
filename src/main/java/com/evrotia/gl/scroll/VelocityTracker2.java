/*
 * Estimates pointer velocity from the last ten touch samples, kept in a ring buffer whose index
 * points at the newest one. addMovement stores each event's history and then its current point.
 * computeVelocity averages the displacement from the oldest sample within 200 ms of the newest
 * one, then clamps the result to a maximum magnitude.
 */
package com.evrotia.gl.scroll;

import android.view.MotionEvent;

public class VelocityTracker2 {
    final float[] xPositions = new float[10];

    final float[] yPositions = new float[10];

    final long[] timestamps = new long[10];

    int index;

    float xVelocity;

    float yVelocity;

    public void clear() {
        long[] stamps = this.timestamps;
        for (int i = 0; i < 10; i++) {
            // Long.MIN_VALUE marks empty slots; the index is left as it is, and the backward walk
            // in computeVelocity stops at any slot with this value.
            stamps[i] = Long.MIN_VALUE;
        }
    }

    public void addMovement(MotionEvent event) {
        int historySize = event.getHistorySize();
        int index = this.index;

        // The index moves one slot past the last sample before writing, so it ends on the newest
        // sample; with more than nine historical points, the oldest points of the same event are
        // overwritten.
        if (++index >= 10) {
            index = 0;
        }

        for (int i = 0; i < historySize; i++) {
            this.xPositions[index] = event.getHistoricalX(i);
            this.yPositions[index] = event.getHistoricalY(i);
            this.timestamps[index] = event.getHistoricalEventTime(i);
            if (++index >= 10) {
                index = 0;
            }
        }

        this.xPositions[index] = event.getX();
        this.yPositions[index] = event.getY();
        this.timestamps[index] = event.getEventTime();
        this.index = index;
    }

    public void computeVelocity(int units, float maxVelocity) {
        final float[] x = this.xPositions;
        final float[] y = this.yPositions;
        final long[] time = this.timestamps;
        final int last = this.index;

        int index;

        // Walk back to the oldest sample within the last 200 ms
        int oldestIndex = last;
        if (time[oldestIndex] != Long.MIN_VALUE) {
            float minTime = time[oldestIndex] - 200L;
            index = (last + 10 - 1) % 10;
            float nextOldestTime = time[index];
            // The walk stops at the first sample older than 200 ms before the newest one, or after
            // a full lap of the ring.
            while (nextOldestTime >= minTime && index != last) {
                oldestIndex = index;
                index = (index + 10 - 1) % 10;
                nextOldestTime = time[index];
            }
        }

        index = oldestIndex;

        float oldestX = x[index];
        float oldestY = y[index];
        long oldestTime = time[index];
        float accumX = 0;
        float accumY = 0;
        // The number of samples from the oldest to the newest, counted around the ring; above
        // three, the newest sample is left out of the averaging.
        int samples = ((last - index + 10) % 10) + 1;
        if (samples > 3) {
            samples--;
        }
        for (int i = 1; i < samples; i++) {
            int j = (index + i) % 10;
            int dur = (int) (time[j] - oldestTime);
            if (dur == 0) {
                continue;
            }
            // Event times are in milliseconds, so a units value of 1000 gives pixels per second.
            float vel = ((x[j] - oldestX) / dur) * units;
            // Each new estimate is averaged with the running value, so later samples weigh more; a
            // running value of exactly zero is treated as empty and replaced.
            if (accumX == 0) {
                accumX = vel;
            } else {
                accumX = (accumX + vel) * .5f;
            }

            vel = ((y[j] - oldestY) / dur) * units;
            if (accumY == 0) {
                accumY = vel;
            } else {
                accumY = (accumY + vel) * .5f;
            }
        }
        this.xVelocity = accumX < 0.0F ? Math.max(accumX, -maxVelocity) : Math.min(accumX, maxVelocity);
        this.yVelocity = accumY < 0.0F ? Math.max(accumY, -maxVelocity) : Math.min(accumY, maxVelocity);
    }

    public float getXVelocity() {
        return this.xVelocity;
    }

    public float getYVelocity() {
        return this.yVelocity;
    }
}
