/*
 * Horizontal pager that places its children side by side, each measured at the layout's width, and
 * shows one page by setting the scroll offset to page × width. Drags scroll by the finger's delta.
 * On release, a fling over 600 px/s moves one page, otherwise the view snaps to the nearest page,
 * and with loop on, passing either end jumps to the other. smoothScrollToPage animates through the
 * Scroller, which computeScroll drives, reporting the new index at once and the selected page
 * after the animation via ScrollDelayThread and SnapLayoutHandler. scrollToPage jumps and reports
 * both at once.
 */
package com.elrilia.nextlauncher.widget.music.down;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Scroller;

public class SnapLayout extends ViewGroup {

	/**
	 * Updated as soon as a move starts, not when its animation ends.
	 */
	private int currentPage;
	private int defaultPage = 0; // default to first page
	private boolean loop = false;
	/**
	 * When false, a move from the last page still updates the index and callbacks but starts no
	 * scroll animation.
	 */
	private boolean animateLastPage = true;

	private Scroller scroller;

	private int touchSlop;

	private float lastTouchX;
	private float lastTouchY;
	private boolean verticalMove = false;

	/**
	 * startOffset shifts each child's left edge and childGap trims its right edge in onLayout; at
	 * 0 the children sit edge to edge.
	 */
	private int startOffset = 0;
	private int childGap = 0;

	private static final int TOUCH_STATE_RESTING = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * While SCROLLING, onMeasure leaves the scroll offset alone so a drag isn't yanked back to the
	 * page.
	 */
	private int dragState = TOUCH_STATE_RESTING;
	private VelocityTracker velocityTracker;

	OnPageChangeListener pageListener;
	private OnPageIndexListener indexListener;

	boolean layoutDone = false;
	
	/**
	 * Built with the layout, so delayed page messages are handled on the creating thread's looper.
	 */
	Handler messageHandler = new SnapLayoutHandler(this);
	
	/**
	 * Pages on which onInterceptTouchEvent never takes the gesture; while null, none are.
	 */
	private int[] excludedPages;

	/** 内容区域的水平中心 */
	private int centerX;

	private Camera camera = new Camera();

	private int maxRotation = 30;

	private int cameraDepth = -100;

	private boolean isExcluded(int pageIndex) {
		if (excludedPages == null) {
			return false;
		}
		for (int excluded : excludedPages) {
			if (excluded == pageIndex) {
				return true;
			}
		}
		return false;
	}

	public SnapLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SnapLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentPage = defaultPage;
		final ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
		// The system slop plus 6 px is how far a finger must travel before intercept classifies
		// the gesture.
		touchSlop = configuration.getScaledTouchSlop() + 6;
		setStaticTransformationsEnabled(false);// 不启用静态转换
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Skips only the very first pass when nothing changed; once laid out, every later pass
		// re-lays the children.
		if (!changed && !layoutDone) {
			return;
		}
		int childCount = getChildCount();
		int childLeft = 0;
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				// childLeft grows by each visible child's measured width; GONE children take no
				// horizontal slot.
				child.layout(childLeft + startOffset, 0, childLeft + childWidth - childGap, 
						child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		layoutDone = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			try {
				getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
			} catch (Exception e) {
			}
		}
		// Keeps the view on its page after a resize, e.g. width 480 on page 2 scrolls to 960.
		if (dragState != TOUCH_STATE_SCROLLING) {
			scrollTo(currentPage * width, 0);
		}
	}

	/**
	 * The nearest page is (scrollX + width/2) / width, so with width 400 a scrollX of 250 gives
	 * page 1 and 150 gives page 0.
	 */
	private void snapToNearestPage() {
		int width = getWidth();
		if (loop) {
			// With loop on, a drag more than half a page left of page 0 (scrollX -250 at width
			// 400) jumps to the last page, and an index equal to the child count jumps to page 0.
			if (getScrollX() + width / 2 < 0) {
				scrollToPage(this.getChildCount() - 1);
				return;
			} else {
				int newX = (getScrollX() + width / 2) / width;
				if (newX == this.getChildCount()) {
					scrollToPage(0);
					return;
				}
				smoothScrollToPage(newX);
				return;
			}
		}
		smoothScrollToPage((getScrollX() + (width / 2)) / width);
	}

	/**
	 * The target is clamped to 0..childCount-1, and nothing happens if the offset already equals
	 * target × width.
	 */
	public void smoothScrollToPage(int newX) {
		int endIndex = Math.max(0, Math.min(newX, getChildCount() - 1));
		int cx = getScrollX();
		int dx = getWidth() * endIndex - cx;

		if (cx != getWidth() * endIndex) {
			if (currentPage != endIndex && currentPage >= 0 && currentPage < getChildCount()
					&& pageListener != null) {
				pageListener.onPageUnselected(currentPage);
			}
			// One ms per pixel, capped at 600: a 400 px move takes 400 ms, a 900 px move 600 ms.
			int duration = Math.min((int) (Math.abs(dx) * 1), 600);
			if (currentPage != getChildCount() - 1 || animateLastPage) {
				scroller.startScroll(getScrollX(), 0, dx, 0, duration);
			}
			invalidate();
			if (currentPage != endIndex) {
				currentPage = endIndex;
				if (indexListener != null) {
					indexListener.onIndexChanged(currentPage);
				}
				// onPageSelected waits for the animation's duration, while onIndexChanged above
				// fires immediately.
				new ScrollDelayThread(this, duration, endIndex).start();
			} else {
				// Already indexed here but not aligned; only the last page reports, passing the
				// child count as the page value.
				if (currentPage == getChildCount() - 1 && pageListener != null) {
					pageListener.onPageSelected(getChildCount());
				}
			}

		}
	}

	/**
	 * Jumps without animation, firing unselected, index and selected callbacks synchronously, and
	 * only when the index changes.
	 */
	public void scrollToPage(int index) {
		int endIndex = Math.max(0, Math.min(index, getChildCount() - 1));
		if (currentPage != endIndex && currentPage >= 0 && currentPage < getChildCount()
				&& pageListener != null) {
			pageListener.onPageUnselected(currentPage);
		}
		scrollTo(getWidth() * endIndex, 0);

		if (currentPage != endIndex) {
			currentPage = endIndex;
			if (indexListener != null) {
				indexListener.onIndexChanged(currentPage);
			}
			if (pageListener != null) {
				pageListener.onPageSelected(currentPage);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Copies the Scroller's position each frame and invalidates to request the next, until the
		// animation finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A single page can't move, so touches are consumed and ignored.
		if (getChildCount() == 1) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Stopping a running animation lets the finger catch the page where it is.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastTouchX = x;
				lastTouchY = y;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				int deltaX = (int) (lastTouchX - x);
				lastTouchX = x;
				lastTouchY = y;
				scrollBy(deltaX, 0);

				break;
			}

			case MotionEvent.ACTION_UP: {
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Pixels per second; a positive value means the finger moved right, toward earlier
                // pages.
                velocityTracker.computeCurrentVelocity(1000);

                int velocityX = (int) velocityTracker.getXVelocity();

                // A rightward fling goes back one page; with loop on page 0 it jumps to the last
                // page.
                if (velocityX > 600) {
                	if (loop) {
                		if (currentPage == 0) {
                    		scrollToPage(this.getChildCount() - 1);
                        } else {
                        	smoothScrollToPage(currentPage - 1);
                        }
                	} else {
                		smoothScrollToPage(currentPage - 1);
                	}
                } else if(velocityX < -600){
                	if (loop) {
                		if (currentPage == this.getChildCount() - 1) {
                			scrollToPage(0);
                		} else {
                			smoothScrollToPage(currentPage + 1);
                		}
                	} else {
                		smoothScrollToPage(currentPage + 1);
                	}
                } else {
                	 snapToNearestPage();
                }

                // Recycled after every release; the next event obtains a fresh tracker.
                if (this.velocityTracker != null) {
                	this.velocityTracker.recycle();
                	this.velocityTracker = null;
                }

                dragState = TOUCH_STATE_RESTING;
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				dragState = TOUCH_STATE_RESTING;
				break;
			}
		}

		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// After a vertical move passes the slop, the rest of the gesture stays with the children
		// until up or cancel.
		if (action == MotionEvent.ACTION_MOVE && verticalMove) {
			return false;
		}
		if (action == MotionEvent.ACTION_MOVE && dragState != TOUCH_STATE_RESTING) {
			return false;
		}
		if (isExcluded(currentPage)) {
			return false;
		}
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = x;
				lastTouchY = y;
				// A down during an animation is intercepted at once so the finger can stop the
				// page.
				dragState = scroller.isFinished() ? TOUCH_STATE_RESTING : TOUCH_STATE_SCROLLING;
				break;

			case MotionEvent.ACTION_MOVE: {
				// Distances are measured from the down point, and horizontal is tested first, so a
				// diagonal past the slop counts as a drag.
				int xDiff = (int) Math.abs(lastTouchX - x);
				int yDiff = (int) Math.abs(lastTouchY - y);
				if (xDiff > touchSlop) {
					dragState = TOUCH_STATE_SCROLLING;
				} else if (yDiff > touchSlop) {
					verticalMove = true;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				dragState = TOUCH_STATE_RESTING;
				verticalMove = false;
				break;

			default:
				break;

		}
		
		return dragState != TOUCH_STATE_RESTING;
	}

	@Override
	public void addView(View child, int index) {
		super.addView(child, index);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		currentPage = 0;
	}

	@Override
	public void removeView(View view) {
		int index = indexOfChild(view);
		if (index >= 0) {
			removeViewAt(index);
		}
	}

	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
		int childCount = getChildCount();
		// Keeps currentPage valid: 3 pages on page 2, remove one, it clamps to 1; removing the
		// current page re-aligns to the same index, with no callbacks.
		if (childCount == 0) {
			currentPage = 0;
		} else if (currentPage >= childCount) {
			currentPage = childCount - 1;
		} else if (currentPage == index) {
			scrollToPage(currentPage);
		}
	}

	@Override
	public void removeViewInLayout(View view) {
		// Routed through removeView so the in-layout variant gets the same page fixups.
		removeView(view);
	}

	@Override
	public void removeViews(int start, int count) {
		super.removeViews(start, count);
		if (getChildCount() == 0) {
			currentPage = 0;
		} else if (currentPage >= start && currentPage < start + count) {
			scrollToPage(currentPage);
		}
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		removeViews(start, count);
	}

	/**
	 * Rotates a child about its own center: the pre/post translates move the pivot to the middle.
	 * Depth is 100 plus, under maxRotation, cameraDepth + 1.5 per degree, so 0° nets 0, 20° nets
	 * 30, 30° stays 100.
	 */
	private void applyRotation(View child, Transformation t, int rotation) {
		camera.save();
		Matrix matrix = t.getMatrix();
		int height = child.getHeight();
		int width = child.getWidth();
		int rotationAngle = Math.abs(rotation);
		camera.translate(0, 0, 100.0f);
		if (rotationAngle < maxRotation) {
			float zoom = (float) (cameraDepth + rotationAngle * 1.5);
			camera.translate(0.0f, 0.0f, zoom);
		}
		camera.rotateY(rotation);
		camera.getMatrix(matrix);
		matrix.preTranslate(-(width / 2), -(height / 2));
		matrix.postTranslate((width / 2), (height / 2));
		camera.restore(); // restore
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = getViewCenter(child);
		System.out.println("childCenter:" + childCenter);
		int childWidth = child.getWidth();
		int rotationAngle = 0;
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		if (childCenter == centerX) {
			applyRotation(child, t, 0);
		} else {
			// Tilt grows 30° per child width of offset from center: a 400 px child centered 200 px
			// right gives -15°, clamped to ±maxRotation.
			rotationAngle = (int) (((float) (centerX - childCenter) / (float) childWidth) * maxRotation);
			System.out.println("rotationAngle:" + rotationAngle);
			if (Math.abs(rotationAngle) > maxRotation) {
				if (rotationAngle < 0) {
					rotationAngle = -maxRotation;
				} else {
					rotationAngle = maxRotation;
				}
			}
			applyRotation(child, t, rotationAngle);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = computeCenterX();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Center of the padded content area: width 480 with 20 px padding each side gives 440/2 + 20 =
	 * 240.
	 */
	private int computeCenterX() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		return width / 2 + getPaddingLeft();
	}

	/**
	 * Child center in on-screen coordinates: left 800, scrollX 400, width 400 gives 600.
	 */
	private int getViewCenter(View child) {
		System.out.println("view left :" + child.getLeft());
		System.out.println("view width :" + child.getWidth());
		if (child.getLeft() < getScrollX()) {
			return child.getLeft() - getScrollX() + child.getWidth() / 2 ;
		}
		return child.getLeft() - getScrollX() + child.getWidth() / 2;
	}

}
