/*
 * Shows a playlist as a horizontally scrolled carousel of DiskItem objects and starts playback for
 * the disk that is picked. setPlayList builds one DiskRenderer per AudioFile, and addItem
 * registers each with the ViewScroller and the Scroller2 position tracker. ViewScroller performs
 * touch scrolling and reports through onScrollChanged, which converts pixels into a fractional
 * item position. drawItems, the gesture listener and DiskPositionView all read that position. On
 * each frame onDraw advances the scroller, starts the entry animation once after setFocus, and
 * draws the disks around the current one. The starting, waiting and scrollLocked flags make isBusy
 * true, and dispatchTouchEvent then swallows every touch.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elrilia.nextlauncher.widget.music.sprite.Scroller2;
import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskItem;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskRenderer;
import com.elrilia.nextlauncher.widget.music.musicplayer.control.PlayerHub;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.evrotia.gl.math.Vector3;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.scroll.ScrollerListener;
import com.evrotia.gl.scroll.ViewScroller;
import com.evrotia.gl.scroll.effect.core.EffectTarget;
import com.evrotia.gl.scroll.effect.core.ScrollEffector;
import com.evrotia.gl.view.GLViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiskListView extends GLViewGroup implements EffectTarget, ScrollerListener {

    private float downY;
    private float downX;
    /**
     * Bounds of the offset range (item index minus scroll position) in which a disk is drawn and
     * tappable, set by setVisibleRange.
     */
    float visibleStart;
    float visibleEnd;
    /**
     * Fractional scroll position in item units, e.g. 2.5 is halfway between items 2 and 3. Its
     * maximum is kept at items.size() - 1.
     */
    Scroller2 positionTracker;
    /**
     * Run by NeighborAnimationCallback when the entry move ends, or at once by startSpin when the
     * list is empty.
     */
    Runnable finishAction;
    private int focusX;
    private int focusY;
    /**
     * Null until ensureItems runs and again after clearItems. setPlayList fills it in the order of
     * playList.files.
     */
    List items;
    private IPathManeger itemParams;
    boolean flinging;
    DiskItem selectedItem;
    GestureDetector gestureDetector;
    /**
     * Set when a touch lands during a fling. It makes the next tap-up only clear it, and it stops
     * drawItem from calling enterRange.
     */
    boolean tapPending;
    /**
     * Set by the gesture listener; dispatchTouchEvent clears it after the event and scrolls to
     * pendingIndex.
     */
    boolean pendingSelect;
    int pendingIndex;
    PlayListInfo playList;
    /**
     * True from setFocus until the list turns out empty, a single-disk entry ends, or resetState
     * runs. While it is true, touches are swallowed and onDraw keeps invalidating.
     */
    boolean starting;
    private int targetIndex;
    /**
     * Last item count that onLayout passed to the scroller.
     */
    private int itemCount;
    boolean disabled;
    /**
     * Makes startSpin run only once per setFocus.
     */
    private boolean settled;
    private boolean scrollLocked;
    boolean scrolling;
    private Vector3 cameraPose;
    private int touchState;

    private boolean waiting;
    private int diskStyle;
    boolean loaded;
    private ViewScroller scroller;
    private DiskPositionView positionView;

    public DiskListView(Context context) {
        super(context);
        positionTracker = new Scroller2();
        targetIndex = -1;
        cameraPose = new Vector3(0F, 0.4F, 0F);
        // The detector handles only tap logic; scrolling is done by the ViewScroller set up in
        // init.
        gestureDetector = new GestureDetector(new DiskListGestureListener(this));
        starting = false;
        settled = false;
        waiting = false;
        loaded = false;
        init();
    }

    public DiskListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        positionTracker = new Scroller2();
        targetIndex = -1;
        cameraPose = new Vector3(0F, 0.4F, 0F);
        gestureDetector = new GestureDetector(new DiskListGestureListener(this));
        starting = false;
        settled = false;
        waiting = false;
        loaded = false;
        init();
    }

    private void init() {
        positionTracker.setView(this);
        ensureItems();
        scroller = new ViewScroller(mContext, this);
        scroller.setEffector(new ScrollEffector(scroller));
        scroller.setOrientation(0);
        scroller.setDuration(500);
        ViewScroller.setCacheEnabled(this, false);
        setClickable(true);
    }

    /**
     * Offsets are relative to the scroll position. The curve goes to disks added afterwards, and
     * startSpin applies it again to the current disk.
     */
    public void setVisibleRange(float f, float f1, IPathManeger animationcurve) {
        visibleStart = f;
        visibleEnd = f1;
        itemParams = animationcurve;
    }

    /**
     * Needs the scroller created in init. Each new disk is sized to the view and extends both the
     * tracker's and the scroller's range.
     */
    public void addItem(DiskItem diskitem) {
        ensureItems();
        if (itemParams != null) {
            diskitem.setMotion(itemParams);
        }
        cameraPose.y = 0.4F;
        diskitem.setSize(getWidth(), getHeight());
        int i = items.size() % 2;
        items.add(diskitem);
        // Position range is 0 to size - 1, so the tracker cannot rest past the last disk.
        positionTracker.setMaxPosition(items.size() - 1);
        scroller.setItemCount(items.size());
    }

    // Draws the items from both ends towards the current one, which is drawn last.
    public void drawItems(GlCanvas glcanvas) {
        // Advances the tracker before reading the position, so this frame draws the updated
        // offsets.
        positionTracker.update();
        float f = positionTracker.getPosition();
        int i = items.size() - 1;
        if (i >= 0) {
            int j = i;
            do {
                // Back half, drawn from the last index down to round(f). With 6 items and f = 2.3
                // this draws 5, 4, 3, 2, then the next loop draws 0 and 1.
                if (j < (int) (f + 0.5F)) {
                    break;
                }
                drawItem(j--, glcanvas, f);
            } while (true);
            for (int k = 0; k <= (int) (f - 0.5F); k++) {
                drawItem(k, glcanvas, f);
            }

            // The rounded current index is drawn again last, so it ends on top of its neighbours.
            drawItem((int) (f + 0.5F), glcanvas, f);

            // A selected disk whose offset has left the visible range is still drawn, on top of
            // the rest.
            if (selectedItem != null
                    && (selectedItem.getAlpha() < visibleStart || selectedItem.getAlpha() > visibleEnd)) {
                selectedItem.draw(glcanvas);
            }
        }
    }

    private void drawItem(int i, GlCanvas glcanvas, float f) {
        if (i < 0 || i > items.size() - 1) {
            return;
        }
        // The offset is stored through setAlpha for drawItems and the gesture listener to read.
        // Outside the range the disk is hidden and not drawn.
        float f1 = i - f;
        ((DiskItem) items.get(i)).setAlpha(f1);
        if (f1 < visibleStart - 0 || f1 > visibleEnd + 0) {
            ((DiskItem) items.get(i)).hide();
        } else {
            // enterRange is called only while no scroll and no swallowed tap is in progress. focus
            // and draw run for every visible disk on each frame.
            if (!scrolling && !tapPending
                    && f1 >= visibleStart - 0 && f1 <= visibleEnd + 0) {
                ((DiskItem) items.get(i)).enterRange();
            }
            if (f1 >= visibleStart - 0 && f1 <= visibleEnd + 0) {
                ((DiskItem) items.get(i)).focus();
            }
            ((DiskItem) items.get(i)).draw(glcanvas);
        }
    }

    /**
     * Plays the disk at the truncated position, e.g. 3.9 gives 3. Without a playlist nothing
     * happens.
     */
    public void playSelected() {
        if (disabled) {
            return;
        }
        int i = (int) positionTracker.getPosition();
        if (playList != null) {
            ((DiskItem) items.get(i)).prepareSelect();
            ((DiskItem) items.get(i)).select();
            PlayerHub.playSong(playList, i);
        }
    }

    public boolean selectItem(int i) {
        if (disabled) {
            return false;
        }
        // Returns true whenever the list is enabled, even when there is no playlist and so nothing
        // plays.
        setTargetIndex(i);
        if (playList != null) {
            deselectAll();
            highlightItem(i);
            ((DiskItem) items.get(i)).prepareSelect();
            PlayerHub.playSong(playList, i);
        }
        return true;
    }

    public void selectByDbId(long l) {
        if (playList == null || l == 0L) {
            return;
        }
        int j = 0;
        FileInfo fileinfo;
        // Selects the disk whose file matches the id and deselects the others. Null entries are
        // skipped without advancing j. An id of 0 or no playlist does nothing.
        for (Iterator iterator = playList.files.iterator(); iterator.hasNext();) {
            fileinfo = (FileInfo) iterator.next();
            if (fileinfo != null) {
                if (l == fileinfo.dbId) {
                    scrollTo(j);
                    ((DiskItem) items.get(j)).select();
                } else {
                    ((DiskItem) items.get(j)).deselect();
                }
                j++;
            }
        }
    }

    public void playByDbId(long l, boolean flag) {
        if (playList == null || l == 0L) {
            return;
        }
        AudioFile audiofile;
        int j = 0;
        // Stops at the first matching file. When flag is set, the matching disk's cover is also
        // loaded at once, which requires the items to be DiskRenderer objects as setPlayList
        // creates them.
        for (Iterator iterator = playList.files.iterator(); iterator.hasNext(); j++) {
            audiofile = (AudioFile) iterator.next();
            if (l == audiofile.dbId) {
                scrollToIndex(j);
                deselectAll();
                highlightItem(j);
                if (flag) {
                    ((DiskRenderer) items.get(j)).loadCoverSync();
                }
                break;
            }
        }
    }

    public void jumpToDbId(long l) {
        playByDbId(l, false);
    }

    public boolean isScrollIdle() {
        return !disabled && !positionTracker.isRunning();
    }

    public boolean isEnabled() {
        return !disabled;
    }

    public void setTargetIndex(int i) {
        targetIndex = i;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        // While busy, every event is swallowed but still reported as handled. Otherwise the
        // gesture detector sees it first, then the normal dispatch reaches onInterceptTouchEvent
        // and onTouchEvent.
        if (!isBusy()) {
            gestureDetector.onTouchEvent(motionevent);
            if (motionevent.getAction() == MotionEvent.ACTION_UP) {
                if (!positionTracker.isRunning()) {
                    // On release, a resting tracker snaps to the nearest whole item, e.g. 2.6
                    // moves to 3.
                    positionTracker.moveTo((int) (positionTracker.getPosition() + 0.5F));
                }
                tapPending = false;
            }
            super.dispatchTouchEvent(motionevent);
            // Done after dispatch, so the scroll to a tapped disk starts once the touch itself has
            // been handled.
            if (pendingSelect) {
                pendingSelect = false;
                scroller.scrollToItem(pendingIndex, -1, true);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(GlCanvas glcanvas) {
        if (items == null) {
            return;
        }
        scroller.computeScroll();
        glcanvas.save();
        glcanvas.translate(mOffsetX, mOffsetY);
        // startSpin sets settled, so the entry animation starts only on the first frame after
        // setFocus.
        if (starting && !settled) {
            startSpin();
        }
        drawItems(glcanvas);
        glcanvas.restore();
        // Keeps requesting frames while waiting, starting or disabled.
        if (waiting || starting || disabled) {
            invalidate();
        }
    }

    @Override
    public void dispatchDraw(GlCanvas glcanvas) {
        super.dispatchDraw(glcanvas);
    }

    @Override
    protected void onSizeChanged(int i, int j, int k, int i1) {
        super.onSizeChanged(i, j, k, i1);
        ensureItems();
        DiskItem diskitem;
        // Every disk gets the new size, and the scroller gets half of each dimension.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); diskitem.setSize(i, j)) {
            diskitem = (DiskItem) iterator.next();
        }
        scroller.setScreenSize(i / 2, j / 2);
    }

    private void ensureItems() {
        if (items == null) {
            items = new ArrayList();
        }
    }

    /**
     * While disabled, taps, selection and playSelected do nothing, and onDraw keeps invalidating.
     */
    public void disable() {
        disabled = true;
    }

    public void enable() {
        disabled = false;
        // Clearing selectedItem stops drawItems from drawing it outside the visible range.
        selectedItem = null;
    }

    public void clearItems() {
        if (items != null) {
            int i = items.size();
            for (int j = 0; j < i; j++) {
                ((DiskItem) items.get(j)).release();
            }
            // After this, items and playList are null until setPlayList or addItem builds a new
            // list.
            items.clear();
            items = null;
            playList = null;
        }
    }

    @Override
    public void cleanup() {
        clearItems();
        super.cleanup();
    }

    /**
     * Arms the entry animation: on its next frame, onDraw calls startSpin, which flies the current
     * disk toward the point (i, j).
     */
    public void setFocus(int i, int j) {
        starting = true;
        focusX = i;
        focusY = j;
        selectedItem = null;
        scrollLocked = false;
        settled = false;
    }

    public void settleCurrent() {
        if (items == null || items.size() <= 0) {
            return;
        } else {
            int i = (int) positionTracker.getPosition();
            DiskItem diskitem = (DiskItem) items.get(i);
            // Animates the current disk to its own pose over 0.5; SelectOnFinishCallback selects
            // it once that ends.
            diskitem.animateTo(diskitem.getPose(), 0.5F, new SelectOnFinishCallback(this, diskitem));
            return;
        }
    }

    // Moves the current disk to the focus point and hides its neighbours until it arrives.
    private void startSpin() {
        // Set first, so the empty-list branch also counts as done.
        settled = true;
        if (items.size() == 0) {
            starting = false;
            if (finishAction != null) {
                finishAction.run();
            }
            return;
        } else {
            int i = mWidth / 2;
            int j = mHeight / 2;
            int k = (int) positionTracker.getPosition();
            DiskItem diskitem = (DiskItem) items.get(k);
            diskitem.setAlpha(0.0F);
            diskitem.setMotion(itemParams);
            ((DiskRenderer) diskitem).loadCoverSync();
            // Disks at odd indices are first rendered once at pose (0, 0.4, 0) before they
            // animate.
            if (k % 2 != 0) {
                diskitem.render(new Vector3(0.0F, 0.4F, 0.0F));
            }
            Vector3 l1 = new Vector3();
            // Maps the focus pixel to half its normalised offset from centre, e.g. width 400 and
            // focusX 300 give x = (300 / 200 - 1) / 2 = 0.25. y is negated.
            l1.x = (float) focusX / (float) i - 1.0F;
            l1.x = l1.x / 2.0F;
            l1.y = -((float) focusY / (float) j - 1.0F);
            l1.y = l1.y / 2.0F;
            l1.z = 0.0F;
            diskitem.animateTo(l1, 0.25F, new NeighborAnimationCallback(this, k, diskitem), false);
            // Hides up to two disks on each side. When the move ends, NeighborAnimationCallback
            // animates the disks within three places.
            for (int i1 = k - 2; i1 <= k + 2; i1++) {
                if (i1 != k && i1 >= 0 && i1 <= items.size() - 1) {
                    ((DiskItem) items.get(i1)).setVisible(false);
                }
            }

            return;
        }
    }

    public void setFinishAction(Runnable runnable) {
        finishAction = runnable;
    }

    public void scrollToIndex(int i) {
        scroller.setCurrentItem(i);
    }

    public void setPlayList(PlayListInfo playlistinfo) {
        // Old disks are released first. A null or empty playlist leaves the list without items and
        // leaves the position view unchanged.
        clearItems();
        if (playlistinfo == null || playlistinfo.files.size() == 0) {
            clearItems();
            return;
        }
        playList = playlistinfo;
        // Each file gets one DiskRenderer with the current diskStyle, so setDiskStyle only affects
        // playlists set after it.
        for (Iterator iterator = playlistinfo.files.iterator(); iterator.hasNext(); addItem(new DiskRenderer(diskStyle, (AudioFile) iterator.next(), getResources(), mContext, this))) {
        }

        Log.i("ly", "size === +++++++" + playList.files.size());
        showPosition(playList.files.size());
    }

    private void showPosition(float f) {
        if (positionView != null) {
            positionView.setPageCount(f);
        }
    }

    private void updateDisplayPosition(float f) {
        if (positionView != null) {
            positionView.setCurrentPage(f);
        }
    }

    public void setDiskStyle(int i) {
        diskStyle = i;
    }

    public void scrollTo(float f) {
        scroller.scrollToItem((int) f, -1, true);
    }

    public void releaseItems() {
        if (items == null) {
            return;
        }
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ((DiskItem) iterator
                .next()).release()) {
        }
    }

    public void deselectAll() {
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ((DiskItem) iterator
                .next()).deselect()) {
        }
    }

    public void highlightItem(int i) {
        ((DiskItem) items.get(i)).select();
    }

    /**
     * pauseScroll and resumeScroll lock the position tracker itself, while lockScroll and
     * unlockScroll only set the flag that makes isBusy block touches.
     */
    public void pauseScroll() {
        positionTracker.lock();
    }

    public void resumeScroll() {
        positionTracker.unlock();
    }

    public void lockScroll() {
        scrollLocked = true;
    }

    public void restoreFocus(int i, int j) {
        if (items == null) {
            return;
        }
        if (getWidth() == 0 || 0 == items.size()) {
            // Not laid out or empty yet: try again shortly.
            postDelayed(new ScrollRunnable(this, i, j), 50L);
            return;
        }
        focusX = i;
        focusY = j;
        // scrollLocked blocks touches until unlockScroll or resetState.
        scrollLocked = true;
        // Half sizes, used for the same focus mapping as startSpin, e.g. focusY 100 on a 400 px
        // high view gives y = -(100 / 200 - 1) / 2 = 0.25.
        int k = mWidth >> 1;
        int l = mHeight >> 1;
        int i1 = (int) positionTracker.getPosition();
        // A position past the end of the list falls back to the first disk.
        if (i1 >= items.size() && items.size() != 0) {
            i1 = 0;
        }
        if (items.size() != 0) {
            DiskItem diskitem = (DiskItem) items.get(i1);
            diskitem.setAlpha(0.0F);
            diskitem.setVisible(true);
            diskitem.deselect();
            Vector3 l1 = new Vector3();
            l1.x = (float) focusX / (float) k - 1.0F;
            l1.x = l1.x / 2.0F;
            l1.y = -((float) focusY / (float) l - 1.0F);
            l1.y = l1.y / 2.0F;
            l1.z = 0.0F;
            // Kept as selectedItem so drawItems still draws it when its offset leaves the visible
            // range.
            selectedItem = diskitem;
            diskitem.animateTo(l1, 0.5F, null, false, false);
            // Hides three disks on each side, one more than startSpin hides.
            for (int j1 = i1 - 3; j1 <= i1 + 3; j1++) {
                if (j1 != i1 && j1 >= 0 && j1 <= items.size() - 1) {
                    ((DiskItem) items.get(j1)).setVisible(false);
                }
            }

            setAnimating(true);
        }
    }

    public boolean isBusy() {
        return starting || waiting || scrollLocked;
    }

    @Override
    public void drawScreen(GlCanvas glcanvas, int i) {
    }

    @Override
    public void drawScreenAlpha(GlCanvas glcanvas, int i, int j) {
    }

    @Override
    public ViewScroller getScroller() {
        return scroller;
    }

    @Override
    public void setScroller(ViewScroller viewscroller) {
        scroller = viewscroller;
    }

    @Override
    public void onScrollIntent() {
    }

    @Override
    public void onScrollStart() {
        scrolling = true;
    }

    // Turns a fast fling into a jump over several items.
    @Override
    public void onFlingStart() {
        // Handles one fling at a time; onScrollFinish or a new touch clears the flag.
        if (flinging) {
            return;
        }
        flinging = true;
        float f = scroller.getVelocity();
        // Above 500, the target moves one item per 300 of velocity, against its sign. E.g. -1500
        // at position 4 targets 9 over (int) sqrt(5) * 1000 = 2000, so durations are whole
        // seconds.
        if (Math.abs(f) > 500F) {
            int i = (int) positionTracker.getPosition();
            int j = -(int) (f / 300F) + i;
            int k = (int) Math.sqrt(Math.abs(j - i)) * 1000;
            scroller.scrollToItem(j, k, true);
        }
    }

    @Override
    public void onScreenChanged(int i, int j) {
    }

    @Override
    public void onScrollProgressChanged(int i, int j) {
    }

    @Override
    public void onScrollFinish(int i) {
        scrolling = false;
        tapPending = false;
        flinging = false;
    }

    @Override
    public void onScrollChanged(int i, int j) {
        super.onScrollChanged(i, j);
        // Converts pixels to item units at half the view width per item, e.g. scrollX 600 on a 400
        // px wide view gives 3.0.
        positionTracker.setPosition((float) (i * 2) / (float) getWidth());
        updateDisplayPosition(positionTracker.getPosition());
    }

    @Override
    public void scrollBy(int i, int j) {
        super.scrollBy(i, j);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        int i = motionevent.getAction() & 255;
        int j = getTouchSlop();
        // Action codes 0, 1, 2 and 3 are DOWN, UP, MOVE and CANCEL.
        switch (i) {
            case 0:
                // A down while the scroller is still moving is intercepted at once, so the finger
                // takes over the running scroll.
                touchState = !scroller.isFinished() ? 1 : 0;
                downX = motionevent.getX();
                downY = motionevent.getY();
                break;
            case 1:
            case 3:
                touchState = 0;
                break;
            case 2:
                if (touchState == 1) {
                    break;
                }
                // A move within touch slop on both axes stays with the children. A larger move
                // starts intercepting and passes the event to the scroller as action 0.
                if (Math.abs(motionevent.getX() - downX) <= (float) j
                        && Math.abs(motionevent.getY() - downY) <= (float) j) {
                    break;
                }
                touchState = 1;
                scroller.handleTouchEvent(motionevent, 0);
                break;
            default:
                break;
        }
        return touchState != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        int action = motionevent.getAction() & 255;
        return scroller.handleTouchEvent(motionevent, action);
    }

    @Override
    public void resetScroll() {
        scroller.reset();
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        if (items == null) {
            itemCount = 0;
        } else if (itemCount == 0 || itemCount != items.size()) {
            itemCount = items.size();
            scroller.setItemCount(itemCount);
        }
    }

    /**
     * Ends any entry animation and unblocks touches. settled = true keeps onDraw from calling
     * startSpin.
     */
    public void resetState() {
        scrollLocked = false;
        starting = false;
        settled = true;
        waiting = false;
    }

    public boolean isCurrentDbId(long l) {
        // With no playlist, any id counts as current. A position outside the list scrolls back
        // inside and reports false.
        if (playList == null) {
            return true;
        }
        if ((int) positionTracker.getPosition() > playList.files.size() - 1) {
            scrollToIndex(playList.files.size() - 1);
            return false;
        }
        if ((int) positionTracker.getPosition() < 0) {
            scrollToIndex(0);
            return false;
        }
        return ((AudioFile) playList.files.get((int) positionTracker.getPosition())).dbId == l;
    }

    public void unlockScroll() {
        scrollLocked = false;
    }

    public void updateVisibleItems() {
        if (positionTracker != null && items != null && playList != null) {
            int size = items.size();
            float position = positionTracker.getPosition();
            for (int i = 0; i < size; i++) {
                // Releases the cover of each disk whose offset is not strictly inside the range. A
                // disk exactly at an edge is released even though drawItem still draws it.
                if (!(i - position > visibleStart && i - position < visibleEnd))
                    ((DiskRenderer) items.get(i)).releaseCover();
            }
        }
    }

    public AudioFile getFile(int i) {
        return playList == null ? null : (AudioFile) playList.files.get(i);
    }

    public void setPositionView(DiskPositionView diskPositionView) {
        positionView = diskPositionView;
    }
}
