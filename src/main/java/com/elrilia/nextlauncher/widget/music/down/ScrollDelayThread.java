/*
 * Sleeps delay ms on its own thread, then sends targetPage as a message code to the layout's
 * handler, which reports it as selected.
 */
package com.elrilia.nextlauncher.widget.music.down;

class ScrollDelayThread extends Thread {
	final SnapLayout owner;
	private final int delay;
	private final int targetPage;

	ScrollDelayThread(final SnapLayout layout, final int delay, final int targetPage) {
		owner = layout;
		this.delay = delay;
		this.targetPage = targetPage;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
			owner.messageHandler.sendEmptyMessage(targetPage);
		} catch (InterruptedException e) {

		}
	}
}
