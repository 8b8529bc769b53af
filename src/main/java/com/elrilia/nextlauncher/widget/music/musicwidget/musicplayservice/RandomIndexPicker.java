/*
 * Returns random indices in [0, size) that differ from the previous pick whenever size is above 1.
 * A size of 0 returns 0.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import java.util.Random;

class RandomIndexPicker {

    /**
     * Starts at 0, so with size above 1 the first pick is never 0.
     */
    private int  lastIndex;
    private Random random = new Random();

    public int nextRandomIndex(int size) {
        if (size == 0) {
            return 0;
        }
        
        // avoid returning the previous index when there is a choice
        int i = random.nextInt(size);
        while (i == lastIndex && size>1) {
            i = random.nextInt(size);
        }
        lastIndex = i;
        return i;
    }


}
