/*
 * Animates a swap between a main view and a playlist view that share one frame container, using
 * chained two-phase translations and background fades. setSwitchInfo (or startQuitAnimation)
 * records the views and builds the animations once. switchToPlaylist slides the main view's disk
 * list and bottom part out; when the disk list's second phase ends, the container is emptied, the
 * playlist is added, its content slides in and its background fades in. switchToMainView runs the
 * mirror path back to the main view. startQuitAnimation reuses the outgoing main-view path but
 * runs a caller's callback instead of showing the playlist.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.viewswitcher;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.elrilia.nextlauncher.widget.music.until.MyTimer;
import com.evrotia.gl.animation.AlphaAnimation;
import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.Translate3DAnimation;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;

/**
 * A example of ViewSwitcher, which is mainly for the playlist
 */
public class ViewSwitcher extends GLViewGroup {

	/**
	 * Every swap removes all of this container's children and adds one view back, so anything else
	 * placed in it is dropped.
	 */
	private GLFrameLayout mViewContainer;

	private GLView mMainView; // the original view which will be switched

	/**
	 * Must contain views with ids playlist_content and playlist_background, which the switch
	 * methods look up on every call.
	 */
	private GLView mPlayListView; // the playlist view

	/**
	 * First phase of the playlist content entering; its listener builds, starts and reuses the
	 * second phase.
	 */
	private Translate3DAnimation mPlaylistInAnimation;

	private Translate3DAnimation mPlaylistOutAnimation;

	private Translate3DAnimation mUpInAnimation;

	private Translate3DAnimation mUpOutAnimation;
	
	/**
	 * Default listener of mUpOutAnimationP2, kept in a field so startQuitAnimation can put it back
	 * after its one-shot listener.
	 */
	private Animation.AnimationListener mUpOutAnimationP2Listener;
	private Translate3DAnimation mUpOutAnimationP2;

	private Translate3DAnimation mDownInAnimation;

	private Translate3DAnimation mDownOutAnimation;

	/**
	 * Plays at the same time as the playlist content's two phases, on the playlist_background
	 * child.
	 */
	private AlphaAnimation mPlaylistBackGroundIn;

	private AlphaAnimation mPlaylistBackGroundOut;

	private boolean mPhrse1end;

	public ViewSwitcher(Context context) {
		super(context);
	}

	// the two view which are need to switch
	public void setSwitchInfo(GLFrameLayout viewContainer, GLView fromView, GLView toView) {
		mViewContainer = viewContainer;
		mMainView = fromView;
		mPlayListView = toView;

		if (mUpOutAnimation == null) {
			prepareTheAnimation();
		}
	}

	/**
	 * With ANIMATION_DURATION 500, phase 1 lasts 150 ms and phase 2 lasts 250 ms, so each outgoing
	 * or incoming path takes 400 ms in total.
	 */
	private void prepareTheAnimation() {
		// Phase 1 of the disk list leaving moves the second coordinate pair from 0 to -50 dp.
		mUpOutAnimation = new Translate3DAnimation(0, 0, 0, DisplayUtils.dipToPx(getContext(), -50), 0, 0); // phase1
		mUpOutAnimation.setDuration(OUT_ANIMATION_PHARE_1_DURATION);
		mUpOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Chains phase 2 on the same child, so the two phases run back to back rather than
				// together.
				mMainView.findViewById(R.id.disk_list).startAnimation(mUpOutAnimationP2);
			}

		});

		// Starts at -50 dp, where phase 1 ended, so there is no jump, then carries on to 240 dp.
		mUpOutAnimationP2 = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(getContext(), -50), DisplayUtils.dipToPx(getContext(), 240), 0, 0);
		mUpOutAnimationP2.setDuration(OUT_ANIMATION_PHARE_2_DURATION);
		mUpOutAnimationP2.setInterpolator(new AccelerateDecelerateInterpolator());
		mUpOutAnimationP2Listener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mMainView.setTag(false);// to indicate it's out from container
										// complete
				onOutAimationAllViewOutted();
			}

		};
		mUpOutAnimationP2.setAnimationListener(mUpOutAnimationP2Listener);

		// for down
				mDownOutAnimation = new Translate3DAnimation(0, 0, 0, DisplayUtils.dipToPx(getContext(), 50), 0, 0); // phase1
				mDownOutAnimation.setDuration(OUT_ANIMATION_PHARE_1_DURATION);
				mDownOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					private Translate3DAnimation mDownOutAnimationP2;

					@Override
					public void onAnimationStart(Animation animation) {
						// Phase 2 is built at the first start and kept in this listener's own
						// field, so it exists by onAnimationEnd and is reused on later runs.
						if(mDownOutAnimationP2 == null){
							mDownOutAnimationP2 = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(getContext(), 50), DisplayUtils.dipToPx(getContext(), -240), 0, 0);
							mDownOutAnimationP2.setDuration(OUT_ANIMATION_PHARE_2_DURATION);
							mDownOutAnimationP2.setInterpolator(new AccelerateDecelerateInterpolator());
							mDownOutAnimationP2.setAnimationListener(new Animation.AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation animation) {
								}
								
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {
									// This path only clears the tag; showing the playlist is left
									// to the disk list path.
									mMainView.setTag(false);// to indicate it's out from container
									// complete
									}
							});
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						mMainView.findViewById(R.id.main_layout_bottom_view).startAnimation(mDownOutAnimationP2);
					}

				});
		
		// The content enters past its rest spot, going from 320 dp to -50 dp in 250 ms, then
		// settles from -50 dp to 0 in 150 ms with a decelerating curve.
		mPlaylistInAnimation = new Translate3DAnimation(DisplayUtils.dipToPx(getContext(), 320), DisplayUtils.dipToPx(getContext(), -50), 0, 0, 0, 0);
		mPlaylistInAnimation.setDuration(ANIMATION_DURATION / 2);
		mPlaylistInAnimation.setAnimationListener(new Animation.AnimationListener() {

			private Translate3DAnimation mPlayListInAnimationP2;

			@Override
			public void onAnimationStart(Animation animation) {
				if (mPlayListInAnimationP2 == null) {
					mPlayListInAnimationP2 = new Translate3DAnimation(DisplayUtils.dipToPx(getContext(), -50), 0, 0, 0, 0, 0);
					mPlayListInAnimationP2.setDuration(OUT_ANIMATION_PHARE_1_DURATION);
					mPlayListInAnimationP2.setInterpolator(new DecelerateInterpolator());
					mPlayListInAnimationP2.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The playlist's tag goes false only after both entry phases have
							// finished.
							mPlayListView.setTag(false);
							
						}
					});
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				mPlayListView.findViewById(R.id.playlist_content).startAnimation(mPlayListInAnimationP2);
			}
		});
		// Leaving reverses the entry: 0 to -50 dp in 150 ms, then -50 dp to 320 dp in 250 ms.
		mPlaylistOutAnimation = new Translate3DAnimation(0, DisplayUtils.dipToPx(getContext(), -50), 0, 0, 0, 0);
		mPlaylistOutAnimation.setDuration(OUT_ANIMATION_PHARE_1_DURATION);
		mPlaylistOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			private Translate3DAnimation mPlayListOutAnimationP2;
			@Override
			public void onAnimationStart(Animation animation) {
				if (mPlayListOutAnimationP2 == null) {
					mPlayListOutAnimationP2 = new Translate3DAnimation(DisplayUtils.dipToPx(getContext(), -50), DisplayUtils.dipToPx(getContext(), 320), 0, 0, 0, 0);
					mPlayListOutAnimationP2.setDuration(ANIMATION_DURATION / 2);
					mPlayListOutAnimationP2.setInterpolator(new AccelerateDecelerateInterpolator());
					mPlayListOutAnimationP2.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The main view is re-added only from here, at the end of the
							// content's second phase; the background fade, 400 ms, ends at about
							// the same time.
							mPlayListView.setTag(false);// to indicate it's out
							// from container
							// complete
							onOutAimationPlayListViewOutted();
						}

					});
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				mPlayListView.findViewById(R.id.playlist_content).startAnimation(mPlayListOutAnimationP2);
			}
		});

		// The disk list comes back from 240 dp, overshoots to -50 dp in 250 ms, then returns to 0
		// in 150 ms.
		mUpInAnimation = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(getContext(), 240), DisplayUtils.dipToPx(getContext(), -50), 0, 0);
		mUpInAnimation.setDuration(OUT_ANIMATION_PHARE_2_DURATION);
		mUpInAnimation.setInterpolator(new DecelerateInterpolator());
		mUpInAnimation.setAnimationListener(new Animation.AnimationListener() {
			private Translate3DAnimation mUpInAnimationP2;

			@Override
			public void onAnimationStart(Animation animation) {
				if(mUpInAnimationP2 == null){
					mUpInAnimationP2 = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(getContext(), -50), 0, 0, 0);
					mUpInAnimationP2.setDuration(OUT_ANIMATION_PHARE_1_DURATION);
					mUpInAnimationP2.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							mMainView.setTag(false);
						}
					});
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				mMainView.findViewById(R.id.disk_list).startAnimation(mUpInAnimationP2);
			}
		});
		
		// The bottom view mirrors it: -240 dp to 50 dp, then 50 dp to 0.
		mDownInAnimation = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(getContext(), -240), DisplayUtils.dipToPx(getContext(), 50), 0, 0);
		mDownInAnimation.setDuration(OUT_ANIMATION_PHARE_2_DURATION);
		mDownInAnimation.setInterpolator(new DecelerateInterpolator());
		mDownInAnimation.setAnimationListener(new Animation.AnimationListener() {
			private Translate3DAnimation mDownInAnimationP2;

			@Override
			public void onAnimationStart(Animation animation) {
				if(mDownInAnimationP2 == null){
					mDownInAnimationP2 = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(getContext(), 50), 0, 0, 0);
					mDownInAnimationP2.setDuration(OUT_ANIMATION_PHARE_1_DURATION);
					mDownInAnimationP2.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							mMainView.setTag(false);
						}
					});
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				mMainView.findViewById(R.id.main_layout_bottom_view).startAnimation(mDownInAnimationP2);
			}
		});

		// 500 * 4 / 5 gives 400 ms. Fill-after keeps the background transparent after the fade
		// instead of snapping back to full opacity.
		mPlaylistBackGroundOut = new AlphaAnimation(1, 0);
		mPlaylistBackGroundOut.setDuration(ANIMATION_DURATION * 4 / 5);
		mPlaylistBackGroundOut.setFillAfter(true);

		// No fill-after is set because this fade ends at full opacity.
		mPlaylistBackGroundIn = new AlphaAnimation(0, 1);
		mPlaylistBackGroundIn.setDuration(ANIMATION_DURATION * 4 / 5);
	}

	/**
	 * Runs only through mUpOutAnimationP2Listener, once the disk list has fully left. Clearing the
	 * container first leaves the playlist as its only child.
	 */
	private void onOutAimationAllViewOutted() {
		mViewContainer.removeAllViews();// abandon the all view
		mViewContainer.addView(mPlayListView);// show the animation play list
		// page
		mPlayListView.findViewById(R.id.playlist_content).startAnimation(mPlaylistInAnimation);
		mPlayListView.findViewById(R.id.playlist_background).startAnimation(mPlaylistBackGroundIn);
		mPlayListView.findViewById(R.id.playlist_background).setHasPixelOverlayed(false);
	}

	/**
	 * Called from the end of the playlist content's second outgoing phase.
	 */
	private void onOutAimationPlayListViewOutted() {
		mViewContainer.removeAllViews();// abandon the all view
		mViewContainer.addView(mMainView);// show the main view again
		// Both parts start together and each chains its own second phase, so the main view is
		// fully back after 400 ms.
		mMainView.findViewById(R.id.disk_list).startAnimation(mUpInAnimation);
		mMainView.findViewById(R.id.main_layout_bottom_view).startAnimation(mDownInAnimation);
	}

	public void start() {

	}

	/**
	 * Starts the disk list and bottom view paths in parallel. The playlist appears only when the
	 * disk list's path completes.
	 */
	public void switchToPlaylist() {
		mMainView.setTag(true);// to indicate it's out from container is needed
		mMainView.findViewById(R.id.disk_list).startAnimation(mUpOutAnimation);
		mMainView.findViewById(R.id.main_layout_bottom_view).startAnimation(mDownOutAnimation);
	}

	public void switchToMainView() {
		// The background fade starts together with the content's outgoing path.
		mPlayListView.setTag(true);// to indicate it's out from container is
		// needed
		mPlayListView.findViewById(R.id.playlist_content).startAnimation(mPlaylistOutAnimation);
		mPlayListView.findViewById(R.id.playlist_background).startAnimation(mPlaylistBackGroundOut);
		mPlayListView.findViewById(R.id.playlist_background).setHasPixelOverlayed(false);
	}

	/**
	 * Base duration in milliseconds; the phase lengths derive from it: 150, 250 and 400 ms.
	 */
	private static final long ANIMATION_DURATION = 500;

	private static final long OUT_ANIMATION_PHARE_1_DURATION = ANIMATION_DURATION * 3 / 10;

	private static final long OUT_ANIMATION_PHARE_2_DURATION = ANIMATION_DURATION * 5 / 10;

	private static final int SWITCHING = 2000;

	private static final float MINISECOND_PER_SECOND = 1000f;

	MyTimer mTimer = new MyTimer();

	/**
	 * Needs only the main view, since the container and playlist are never touched on this path.
	 * The view must contain the disk_list and main_layout_bottom_view children.
	 */
	public void startQuitAnimation(GLView mainView,	final Runnable runnable) {
		mMainView = mainView;
		// Replaces the disk list's phase-2 listener for this single run, so the container is not
		// swapped to the playlist when it ends.
		if (mUpOutAnimation == null) {
			prepareTheAnimation();
		}
		
		// play the out animation of the main view; the runnable is run once it has ended
		mUpOutAnimationP2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				mMainView.setTag(false);// to indicate it's out from container
										// complete
				mUpOutAnimationP2.setAnimationListener(mUpOutAnimationP2Listener);
				// A null runnable is allowed; the run then only clears the tag and restores the
				// listener.
				if (runnable != null) {
						runnable.run();
				}
			}
		});
		// Also starts the bottom view's outgoing path and sets the main view's tag, exactly as a
		// normal switch does.
		switchToPlaylist();
	
		
	}
}
