/*
 * Mutable state of one particle: position, unit heading, size, alpha, and its fade direction and
 * rate.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

public class Particle {
    public Vector2 position = new Vector2();
    public Vector2 velocity = new Vector2();
    public int size = 5;
    public float alpha = 1;
    public float speed = 10;
    public float fadeSpeed = 5;

    boolean fadingIn = true;
}
