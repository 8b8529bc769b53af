/*
 * Mutable 2D float vector. normalize scales it in place to unit length and gives NaN components
 * for a zero vector.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }

    public void normalize() {
        double magnitude = Math.sqrt(x * x + y * y);
        this.x = (float) (this.x / magnitude);
        this.y = (float) (this.y / magnitude);
    }
}
