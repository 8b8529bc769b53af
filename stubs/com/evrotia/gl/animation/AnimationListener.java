// Stand-in for the launcher's GL view framework: an animation listener, the same role as Animation.AnimationListener.
package com.evrotia.gl.animation;

public interface AnimationListener extends Animation.AnimationListener {
}
