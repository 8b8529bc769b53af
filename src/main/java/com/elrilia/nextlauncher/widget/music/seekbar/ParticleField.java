/*
 * Animated cloud of small sprites for the seek bar. spawnParticles scatters particles over the
 * field's rectangle. draw then moves them with updatePositions and paints only those left of the x
 * position that currentValue / maxValue maps to. Particles wander at a fixed speed and pick a new
 * random heading whenever a step would leave the inset bounds, while their alpha pulses between 0
 * and 1. The owner sets left, top, width, height and the values before spawning; width and height
 * act as right and bottom coordinates.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.render.BitmapSprite;
import com.evrotia.gl.render.GlCanvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleField {
    protected float left, width, top, height;
    protected float currentValue, maxValue;
    private FrameTimer timer = new FrameTimer();
    /**
     * Replaced by the area-based count in spawnParticles.
     */
    private int count = 100;
    private Random random;
    private List particles;
    private BitmapSprite particleDrawable;

    public ParticleField(Context context) {
        Bitmap initBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.seek_bar_particle);
        particleDrawable = new BitmapSprite(context.getResources(), initBitmap);
        particles = new ArrayList();
        // Seeded from the clock, so each field gets a different layout.
        random = new Random(System.currentTimeMillis());

        timer.reset();
    }

    private Particle createParticle() {
        Particle particle = new Particle();
        particle.size = 10;
        // With size 10 (integer size / 2 is 5), x lies in [left + 5, width - 5) and y in [top + 5,
        // height - 5). For example, top 40 and height 60 give y in [45, 55).
        particle.position = new Vector2(
                random.nextFloat() * (width - left - particle.size) + left
                        + particle.size / 2, random.nextFloat()
                * (height - top - particle.size) + top + particle.size / 2);
        // A random direction scaled to unit length; speed then sets how fast the particle moves.
        particle.velocity = new Vector2(random.nextFloat() - 0.5f,
                random.nextFloat() - 0.5f);
        particle.velocity.normalize();
        // Starting alpha falls in [0.5, 1).
        particle.alpha = random.nextFloat() / 2 + 0.5f;
        return particle;
    }

    public void spawnParticles() {
        // About 0.008 particles per square pixel: a 400 by 20 band gives 64. Each call appends to
        // the existing list.
        count = (int) ((width - left) * (height - top) * 0.008f);
        for (int i = 0; i < count; i++) {
            particles.add(createParticle());
        }
    }

    private void drawParticle(Particle particle, GlCanvas canvas) {
        // Progress cutoff in x, scaled across width.
        int progressX = (int) (currentValue / maxValue * width);
        if (particle.position.x + particle.size / 2 > progressX) {
            return;
        }
        float edgeAlpha = 1.0f;
        // Within one particle size of the cutoff the alpha ramps down: a distance of 10 gives 1,
        // 7.5 gives 0.5 and 5 gives 0. The skip above keeps it from going below 0.
        if (progressX - particle.position.x < particle.size) {
            edgeAlpha = 2.0f * (((float) (progressX - particle.position.x) / particle.size) - 0.5f);
        }
        // Fades in from the left: a particle at left is invisible, and one at the cutoff gets full
        // weight.
        float fillAlpha = (particle.position.x - left) / (progressX - left);
        canvas.save();
        particleDrawable.setAlpha((int) (fillAlpha * edgeAlpha * particle.alpha * 255));
        particleDrawable.setBounds(0, 0, particle.size, particle.size);
        canvas.translateFlipY(particle.position.x - particle.size / 2,
                particle.position.y - particle.size / 2);
        particleDrawable.draw(canvas);
        canvas.restore();
    }

    public void draw(GlCanvas canvas) {
        updatePositions();
        for (Iterator iterator = particles.iterator(); iterator.hasNext(); ) {
            Particle particle = (Particle) iterator.next();
            drawParticle(particle, canvas);
        }
    }

    private void updatePositions() {
        timer.tick();
        float deltaSeconds = timer.getDelta();
        // Frames more than 0.5 apart do nothing, so particles pause rather than jump after a
        // stall.
        if (deltaSeconds > 0.5f) return; // skip long frame gaps
        float left = this.left + 5, right = width - 5;
        float top = this.top + 5, bottom = height - 5;
        // The inset box is shrunk by half a particle. The retry loop below runs only when that box
        // exists; otherwise particles move freely.
        boolean fits = left <= right && top <= bottom;
        for (Iterator iterator = particles.iterator(); iterator.hasNext(); ) {
            Particle particle = (Particle) iterator.next();
            float oldX = particle.position.x, oldY = particle.position.y;
            float x, y;
            x = oldX + particle.speed * deltaSeconds * particle.velocity.x;
            y = oldY + particle.speed * deltaSeconds * particle.velocity.y;
            // Correct velocity
            while (fits && (x < left || x > right || y < top || y > bottom)) {
                // Rerolls the heading until the step lands inside the box, and the new heading
                // persists for later frames.
                particle.velocity.x = random.nextFloat() - 0.5f;
                particle.velocity.y = random.nextFloat() - 0.5f;
                particle.velocity.normalize();
                x = oldX + particle.speed * deltaSeconds * particle.velocity.x;
                y = oldY + particle.speed * deltaSeconds * particle.velocity.y;
            }

            particle.position.x = x;
            particle.position.y = y;

            if (particle.fadingIn) {
                particle.alpha += particle.fadeSpeed * deltaSeconds;
            } else {
                particle.alpha -= particle.fadeSpeed * deltaSeconds;
            }
            // Reaching 1 flips the particle to fading out at a fresh speed in [2.5, 5). Reaching 0
            // flips it back to fading in at that same speed.
            if (particle.alpha > 1) {
                particle.fadingIn = false;
                particle.alpha = 1;
                particle.fadeSpeed = random.nextFloat() * 2.5f + 2.5f;
            }
            if (particle.alpha < 0) {
                particle.alpha = 0;
                particle.fadingIn = true;
            }
        }
    }
}
