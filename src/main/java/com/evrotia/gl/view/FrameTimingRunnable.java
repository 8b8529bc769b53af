package com.evrotia.gl.view;

class FrameTimingRunnable implements Runnable {
	final GLContentView view;

	FrameTimingRunnable(GLContentView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.frameLoopRunning) {
			long now = System.nanoTime();
			// frames are at least 14 ms apart; the remaining wait is rounded up to whole milliseconds
			if (now - view.lastFrameTime < 14000000L) {
				// E.g. last frame 10 ms ago: 4,000,000 ns remain, and (4,000,000 + 999,999) /
				// 1,000,000 gives 4 ms.
				long delayMs = (view.lastFrameTime + 14000000L - now + 1000000L - 1L) / 1000000L;
				view.postDelayed(this, delayMs);
			} else {
				if (!view.isReadyForFrame()) {
					view.postDelayed(this, 4);
				} else {
					// Flags are cleared before renderFrame, so any set during rendering are not
					// overwritten here.
					view.frameScheduled = false;
					view.lastFrameTime = now;
					view.redrawRequested = false;
					view.renderFrame();
				}
			}
		}
	}
}
