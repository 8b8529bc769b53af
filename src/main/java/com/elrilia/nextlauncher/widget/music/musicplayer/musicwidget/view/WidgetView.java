/*
 * Drives a launcher music widget: an album cover under a highlight mask, a title drawn along a
 * diagonal, and play/pause, previous and next buttons. Construction builds the children, registers
 * broadcast receivers, creates the player controller and starts a background thread. The
 * controller reports back through the PlayerCallback methods, which swap the play and pause
 * buttons, the title and the cover. onTouchEvent sends touches either to the visible play/pause
 * area or to the album through a gesture detector. Flips move rotationAngle, which dispatchDraw
 * applies as a rotation about the horizontal axis and as the mask's progress; startFliping and
 * triggerFlipForward animate it. onDelete undoes the registrations and releases both controllers.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.evrotia.gl.animation.Rotate3DAnimation;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLRelativeLayout;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.GLTextViewWrapper;
import com.evrotia.gowidget.core.IGoWidget3D;
import com.evrotia.gowidget.core.WidgetCallback;
import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity;
import com.elrilia.nextlauncher.widget.music.musicactivity.PlayerLocker;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.PlayerCallback;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.elrilia.nextlauncher.widget.music.util.Timeout;

public class WidgetView extends GLFrameLayout implements IGoWidget3D, PlayerCallback {

    Context context;
    private WidgetCallback widgetCallback;
    private GLViewGroup buttonView;
    GLView playButton;
    GLView pauseButton;
    GLView playArea;
    GLView pauseArea;
    public int displayMode;
    MusicPlayerController playerManager;
    PlayerLocker musicController;
    boolean playbackStarted;
    int defaultBackground = R.drawable.test;
    boolean isAttached;
    /**
     * -1 is the reset value; the zero-music, service-death, data-change, storage and refresh
     * callbacks below all put it back to -1.
     */
    long lastPlayPosition = -1L;
    /**
     * Per-gesture flags set in onTouchEvent and cleared together by resetTouchState once an UP or
     * CANCEL has been handled.
     */
    private boolean touchOnButtons;
    private boolean touchEnded;
    MaskTextureDrawable maskDrawable;
    private GLImageView outlineImage;
    private AlbumImageWithMask albumCover;
    GLImageView albumImage;
    private Bitmap currentCover;
    private Bitmap defaultCover;
    GLTextViewWrapper titleText;
    boolean canFlip;
    private boolean isAnimating;
    /**
     * Tilt in degrees about the horizontal axis through the view's vertical centre. dispatchDraw
     * rotates by it and maps it to mask progress as angle / 180 + 0.5, so 0 gives 0.5 and 90 gives
     * 1.0.
     */
    float rotationAngle;
    boolean flipPositive;
    GestureDetector gestureDetector;
    public int widgetId;
    private boolean isRefreshing;
    private boolean sdcardOut;
    private boolean flipRequested;
    /**
     * Set by disableButtons after isZeroMusic and cleared by enableButtons whenever a title is
     * shown. While it is set, startPlayback, pausePlayback and the forwarding of play/pause
     * touches do nothing.
     */
    boolean isLocked;
    private boolean touchOnAlbum;
    final Handler handler = new WidgetMessageHandler(this);
    private GLView nextButton;
    private GLView preButton;
    /**
     * Counts draws since a touch went down on the album; once it reaches 20, dispatchDraw hides
     * the outline again.
     */
    private int fadeFrames;
    Timeout flipTimer;
    /**
     * True between onLeave and onEnter; while it is set, onMeasure does not switch the title to
     * marquee when the play button is hidden.
     */
    private boolean isLeft;
    /**
     * Scratch rectangle shared by every hit test, so each test refills it before reading it.
     */
    private Rect hitRectArea = new Rect();
    private BroadcastReceiver packageClearedReceiver;
    boolean touchDown;
    /**
     * While true, onTouchEvent skips its own routing and only calls the superclass.
     */
    private boolean touchBlocked;
    boolean isRunning;
    /**
     * Read on touch down: if it is set, the service is not running and no refresh is in progress,
     * the touch restarts the play service.
     */
    boolean pendingUpdate;
    private BroadcastReceiver runningReceiver;
    private BroadcastReceiver switchAnimeReceiver;
    private Thread loopThread;
    /**
     * controlsShown and controlsVisible are set and cleared together by showControls and
     * hideControls, but onTouchEvent clears controlsVisible alone after a requested flip, so the
     * two can differ.
     */
    boolean controlsShown = false;
    boolean controlsVisible;

    /**
     * All three constructors store the context before init, because every init step reads the
     * context field.
     */
    public WidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public WidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WidgetView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * The order fixes the child order that dispatchDraw walks: outline, title, album cover, album
     * frame, then the button group, so the buttons are drawn last and on top.
     */
    public void init() {
        initViews(context);
        initButtons(context);
        initGestureDetector();
        initReceiver();
        initListeners();
        initController();
        showControls();
        registerPackageClearedReceiver();
    }
    private void initViews(Context context2) {
        outlineImage = new GLImageView(context);
        outlineImage.setImageResource(R.drawable.widget_outline);
        addView(outlineImage);
        outlineImage.setVisible(false);
        titleText = new GLTextViewWrapper(context);
        GLRelativeLayout.LayoutParams params = new GLRelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText.setTextColor(Color.BLACK);
        addView(titleText, params);
        albumImage = new GLImageView(context);
        albumImage.setImageResource(R.drawable.album_background);
        albumCover = new AlbumImageWithMask(context2);
        addView(albumCover);
        addView(albumImage);
        // Must run after albumCover exists, because the default bitmap is handed straight to it.
        setDefaultCoverImage();
        this.setClickable(true);
        // The mask combines a highlight texture with an album-shaped filter; onLayout sets its
        // bounds and dispatchDraw drives its progress from rotationAngle.
        maskDrawable = new MaskTextureDrawable();
        maskDrawable.setTextureFromResource(getResources(), R.drawable.widget_highlight);
        maskDrawable.setFilterFromResource(getResources(), R.drawable.album_mask);
    }

    private void initButtons(Context context) {
        // The group is added unpositioned, and onLayout places it and each of its buttons by hand.
        buttonView = (GLViewGroup) GLLayoutInflater.from(context).inflate(R.layout.widget_button_view, null);
        addView(buttonView);
        playButton = buttonView.findViewById(R.id.play_btn);
        pauseButton = buttonView.findViewById(R.id.pause_btn);
        nextButton = buttonView.findViewById(R.id.next_btn);
        preButton = buttonView.findViewById(R.id.pre_btn);
        playArea = buttonView.findViewById(R.id.play_btn_area);
        pauseArea = buttonView.findViewById(R.id.pause_btn_area);
        // The enlarged areas get touch listeners and the buttons get click listeners. The areas
        // mostly receive events that onTouchEvent has translated and forwarded.
        playArea.setOnTouchListener(new PrimaryPreviewTouchListener(this));
        pauseArea.setOnTouchListener(new SecondaryPreviewTouchListener(this));
        playButton.setClickable(true);
        pauseButton.setClickable(true);
        playButton.setOnClickListener(new PrimaryClickListener(this));
        pauseButton.setOnClickListener(new SecondaryClickListener(this));
        preButton.setOnClickListener(new TertiaryClickListener(this));
        nextButton.setOnClickListener(new QuaternaryClickListener(this));
    }

    private void initController() {
        isRunning = true;
        // isRunning is set before the thread starts and is cleared only in onDelete.
        loopThread = new Thread(new ServiceWaitRunnable(this));
        loopThread.start();
    }

    private void initListeners() {
        // startFliping skips a non-forced flip while this timer is active.
        flipTimer = new Timeout(10.0f);

        switchAnimeReceiver = new PlaybackResumeReceiver(this);
        // This receiver is not in unregisterReceivers; onDelete unregisters it on its own.
        context.registerReceiver(switchAnimeReceiver, new IntentFilter("switch_anime_unlock_action"));
        registerRunningReceiver();
    }

    private void initReceiver() {
        resetControls();
        IntentFilter filter = new IntentFilter();
        filter.addAction("next_music_media_play_changed");
        // playReceiver is created by its field initializer, which runs before any constructor
        // body, so it is already non-null here.
        context.registerReceiver(playReceiver, filter);
        playerManager = new MusicPlayerController(context, this, false);
    }

    private void initGestureDetector() {
        // The detector only ever sees the touches that onTouchEvent routes to the album;
        // musicController is created here only if it is still null.
        gestureDetector = new GestureDetector(new WidgetGestureListener(this));
        if (musicController == null) {
            musicController = new PlayerLocker(context);
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Both offsets come out as zero, because the current size equals the full span, so every
        // child is placed from the view's origin.
        int currentWidth = right - left;
        int currentHeight = bottom - top;
        int xOffset = (right - left - currentWidth) / 2;
        int yOffset = (bottom - top - currentHeight) / 2;
        // The buttons are placed below in this view's coordinates, so their group covers it from the origin.
        buttonView.layout(0, 0, currentWidth, currentHeight);

        // The default button side is height / 5; the landscape branch keeps it, while the portrait
        // branch switches to width / 5.
        int playButtonWidth = currentHeight / 5;
        int playButtonHeight = currentHeight / 5;
        int playButtonLeft = 0;
        // Portrait example: 300 wide by 400 high gives a 60 px button at left 15 and top 170, and
        // its touch area spans -10..85 by 145..255.
        if (currentHeight > currentWidth) {
            playButtonWidth = currentWidth / 5;
            playButtonHeight = playButtonWidth;
            playButtonLeft = xOffset + currentWidth / 20;
            int playButtonRight = playButtonLeft + playButtonWidth;
            int playButtonTop = yOffset + (currentHeight / 2) - (playButtonHeight / 2);
            int playButtonBottom = playButtonTop + playButtonHeight;

            playButton.layout(playButtonLeft, playButtonTop, playButtonRight, playButtonBottom);
            // Each touch area extends 25 px beyond its button on every side, and play and pause
            // share the same slot.
            playArea.layout(playButtonLeft - 25, playButtonTop - 25, playButtonRight + 25, playButtonBottom + 25);

            pauseButton.layout(playButtonLeft, playButtonTop, playButtonRight, playButtonBottom);
            pauseArea.layout(playButtonLeft - 25, playButtonTop - 25, playButtonRight + 25, playButtonBottom + 25);
        } else {
            // Landscape example: 400 wide by 300 high gives a 60 px button with left 200 - 150 +
            // 15 = 65 and top 150 - 30 = 120.
            playButtonLeft = xOffset + currentWidth / 2 - currentHeight / 2 + currentHeight / 20;
            int playButtonRight = playButtonLeft + playButtonWidth;
            int playButtonTop = yOffset + currentHeight / 2 - playButtonHeight / 2;
            int playButtonBottom = playButtonTop + playButtonHeight;
            playButton.layout(playButtonLeft, playButtonTop, playButtonRight, playButtonBottom);
            playArea.layout(playButtonLeft - 25, playButtonTop - 25, playButtonRight + 25, playButtonBottom + 25);

            pauseButton.layout(playButtonLeft, playButtonTop, playButtonRight, playButtonBottom);
            pauseArea.layout(playButtonLeft - 25, playButtonTop - 25, playButtonRight + 25, playButtonBottom + 25);
        }
        // The previous and next buttons sit one and a half button heights above and below play.
        int step = playButtonHeight * 3 / 2;
        // With a 60 px button whose top is 120, step is 90, so previous spans 30..90 and next
        // spans 210..270; this reads playButton's top only after the button has been laid out
        // above.
        preButton.layout(playButtonLeft, playButton.getTop() - step, playButtonLeft + playButtonWidth, playButton.getTop() - step + playButtonHeight);
        nextButton.layout(playButtonLeft, playButton.getTop() + step, playButtonLeft + playButtonWidth, playButton.getTop() + step + playButtonHeight);
        // The divisor is the shorter screen side / 2 / 18, so a 1080 by 1920 screen gives 30.
        float textSizeDivisor = DisplayUtils.getScreenWidth(context) >= DisplayUtils.getScreenHeight(context) ? DisplayUtils.getScreenHeight(context) / 2.0f / 18.0f :
                DisplayUtils.getScreenWidth(context) / 2.0f / 18.0f;
        float buttonTop = currentWidth >= currentHeight ? currentHeight / textSizeDivisor : currentWidth / textSizeDivisor;

        // The title width is the shorter view side / 1.414 / 1.5, so a 300 px height gives about
        // 141 px; it sits 3 px from the top.
        if (getWidth() > getHeight()) {
            titleText.layout(0, 3, (int) ((getHeight() / 1.414f) / 1.5f), titleText.getMeasuredHeight() + 3);
        } else {
            titleText.layout(0, 3, (int) ((getWidth() / 1.414f) / 1.5f), titleText.getMeasuredHeight() + 3);
        }

        // The album frame, the cover, the mask bounds and the outline all fill the whole view.
        albumImage.layout(xOffset, yOffset, xOffset + currentWidth, yOffset + currentHeight);
        albumCover.layout(xOffset, yOffset, xOffset + currentWidth, yOffset + currentHeight);
        maskDrawable.setBounds(xOffset, yOffset, xOffset + currentWidth, yOffset + currentHeight);
        outlineImage.layout(xOffset, yOffset, xOffset + currentWidth, yOffset + currentHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures the children first, so the button heights read below are already
        // known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        float textSizeDivisor = DisplayUtils.getScreenWidth(context) >= DisplayUtils.getScreenHeight(context) ? DisplayUtils.getScreenHeight(context) / 2.0f / 18.0f :
                DisplayUtils.getScreenWidth(context) / 2.0f / 18.0f;

        // Same divisor as in onLayout: with 30, a 600 by 400 widget gives a text size of 400 / 30,
        // about 13.3.
        float adjustedSize = measuredWidth >= measuredHeight ? measuredHeight / textSizeDivisor : measuredWidth / textSizeDivisor;

        this.titleText.setTextSize(adjustedSize);

        // With play visible, the title ends in an ellipsis. Otherwise it scrolls as a marquee,
        // unless the widget has been left.
        if (playButton.getVisibility() == View.VISIBLE) {
            titleText.setEllipsize(TruncateAt.END);
        } else if (!this.isLeft) {
            titleText.clearFocus();
            titleText.requestFocus();
            titleText.setMarqueeEnabled(-1);
            titleText.setEllipsize(TruncateAt.MARQUEE);
        }

        // The height limit is 1.414 times the visible button's measured height, so a 40 px button
        // limits the title to 56 px, applied as AT_MOST.
        int heightSpec = playButton.getVisibility() == View.VISIBLE ? (int) (1.414f * playButton.getMeasuredHeight())
                : (int) (1.414f * (float) pauseButton.getMeasuredHeight());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.AT_MOST);

        titleText.measure(widthMeasureSpec, widthSpec);
    }
    public void resetControls() {
        showControls();
    }
    void setAlbumImageToView(Bitmap currentAlbumImage) {
        albumCover.setAlbumImage(currentAlbumImage);
    }

    /**
     * A null name shows the literal text "null". Showing a name also hides the controls and
     * unlocks the buttons, so callers that need either state must reset it afterwards.
     */
    void setMusicNameToView(String currentMusicName) {
        if (titleText != null) {
            if (currentMusicName == null) {
                currentMusicName = "null";
            }
            hideControls();
            enableButtons();
            titleText.setText(currentMusicName);
            titleText.setSingleLine();
            titleText.clearFocus();
            titleText.requestFocus();
            titleText.setMarqueeEnabled(-1);
            titleText.setEllipsize(TruncateAt.MARQUEE);
        }
    }

    /**
     * When the view is not visible, the angle is only reset and nothing animates.
     */
    void startFliping(boolean override) {
        if (!isVisible()) {
            rotationAngle = 0.0f;
            return;
        }

        // Forced flips from the next and previous paths ignore the timer; any other flip waits
        // until the timer is no longer active.
        if (override || !this.flipTimer.isActive()) {
            float endAngle;
            // A positive angle flips towards +85 degrees; zero and negative angles flip towards
            // -85.
            if (rotationAngle > 0.0f) {
                endAngle = 180 / 2.0f - 5;
                flipPositive = true;
            } else {
                endAngle = -(180 / 2.0f - 5);
                flipPositive = false;
            }

            // The unary minus binds before the shift, so the pivot y is (-height) >> 1, which for
            // a 300 px height is -150.
            Rotate3DAnimation rotate3dAnimation = new Rotate3DAnimation(rotationAngle, endAngle, 0, -this
                    .getHeight() >> 1, 0, 1.0f, 0.0f, 0.0f);
            // The duration scales with the remaining angle: 45 degrees gives 45 * 200 / 90 = 100
            // ms.
            rotate3dAnimation.setDuration((long) (Math.abs(rotationAngle) * 200.0f / 90));
            rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
            this.startAnimation(rotate3dAnimation);
            // The mask end progress is 85 / 180 + 0.5, about 0.97, for a positive flip and about
            // 0.03 for a negative one.
            maskDrawable.startAnimationMillis(endAngle / 180.0f + 0.5f,
                    (long) (Math.abs(rotationAngle) * 200.0f / 90));
            rotate3dAnimation.setAnimationListener(new FlipStartListener(this, endAngle, override));
            // The field is reset at once, so the tilt on screen from here on comes from the
            // animation and not from dispatchDraw's own rotation.
            rotationAngle = 0.0f;
        }
    }
    @Override
    public int getVersion() {
        return 0;
    }
    @Override
    public GLView getContentView() {
        return this;
    }
    @Override
    public void setWidgetCallback(WidgetCallback callback) {
        this.widgetCallback = callback;
    }

    @Override
    public boolean onApplyTheme(Bundle bundle) {
        return false;
    }
    @Override
    public void onStart(Bundle bundle) {
        // Each widget instance is keyed by the id the host passes in the bundle, and the data
        // manager counts it.
        this.widgetId = bundle.getInt("gowidget_Id");
        MusicDataManager.getInstance(context).ensureWidgetCount(this.widgetId);

    }



    @Override
    public void onStop() {
    }
    @Override
    public void onDelete() {
        // Receivers and both controllers are released first; the widget count is checked before
        // this widget's entry is deleted, so the last remaining widget sees a count of 1 and stops
        // the play service.
        unregisterReceivers();
        musicController.release();
        playerManager.release();
        if (MusicDataManager.getInstance(context).countWidgets() <= 1) {
            playerManager.killPlayService();
        }
        MusicDataManager.getInstance(context).deleteWidgetCount(this.widgetId);
        playerManager = null;
        context.unregisterReceiver(this.switchAnimeReceiver);
        if (titleText != null) {
            titleText = null;
        }
        isRunning = false;
    }
    @Override
    public void onRemove() {
    }
    @Override
    public boolean onActivate(boolean firstTime, Bundle data) {
        return false;
    }
    @Override
    public boolean onDeactivate(boolean firstTime, Bundle data) {
        return false;
    }
    @Override
    public void onEnter() {
        // The marquee and ellipsis changes run 100 ms after entering or leaving, through posted
        // runnables.
        isLeft = false;
        postDelayed(new MarqueeRunnable(this), 100);
    }
    @Override
    public void onLeave() {
        isLeft = true;
        postDelayed(new EllipsizeEndRunnable(this), 100);
    }

    public void startPlayback() {
        // Ignored while the buttons are locked; otherwise the player starts and the pause button
        // replaces play, with focus moved to the title.
        if (!isLocked) {
            playerManager.play();
            showPauseButton(true);
        }
    }
    @Override
    public void isZeroMusic() {
        // setMusicNameToView unlocks the buttons, so disableButtons has to come after it for the
        // no-music state to stay locked.
        setMusicNameToView(this.context.getResources().getString(R.string.no_music_found));
        setAlbumImageToView(BitmapFactory.decodeResource(getResources(), R.drawable.album_no_sdcard));
        setPlayingState(false);
        disableButtons();
        lastPlayPosition = -1;
    }

    public void pausePlayback() {
        if (!isLocked) {
            playerManager.pause();
            setPlayButtonVisible();
        }
    }

    /**
     * Update play/pause button UI based on playing state
     */
    final void setPlayingState(boolean bool) {
        if (bool) {
            setPauseButtonVisible();
        } else {
            setPlayButtonVisible();
        }
    }

    /**
     * Show pause button and hide play button
     */
    private void setPauseButtonVisible() {
        playButton.setVisibility(View.GONE);
        playArea.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        pauseArea.setVisibility(View.VISIBLE);
        pauseButton.invalidate();
    }

    /**
     * Show pause button, optionally moving the focus to the title
     */
    private void showPauseButton(boolean focusTitle) {
        setPauseButtonVisible();
        if (focusTitle) {
            titleText.clearFocus();
            titleText.requestFocus();
        }
    }

    /**
     * Show play button and hide pause button
     */
    final void setPlayButtonVisible() {
        pauseButton.setVisibility(View.GONE);
        pauseArea.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playArea.setVisibility(View.VISIBLE);
        playButton.invalidate();
        if (titleText != null) {
            titleText.clearFocus();
        }
    }
    /**
     * Flips forward to the next track, as a drag past 60 degrees or the next button does.
     */
    final void flipAndFocus() {
        // Forcing the angle to at least 1 degree makes startFliping choose the +85 end angle even
        // when the widget is at rest.
        rotationAngle = Math.max(rotationAngle, 1.0f);
        isServiceBind();
    }

    /**
     * Flips back to the previous track.
     */
    final void flipAndFocusAgain() {
        // Forcing at most -1 degree makes startFliping choose the -85 end angle.
        rotationAngle = Math.min(rotationAngle, -1.0f);
        isServiceUnBind();
    }

    final void onSwitchAnimationStart() {
        isAnimating = true;
    }

    final void onSwitchAnimationEnd() {
        isAnimating = false;
    }

    /**
     * Both bind methods force a flip through startFliping(true), which bypasses the flip timer,
     * and then give the title focus.
     */
    public void isServiceUnBind() {
        this.startFliping(true);
        this.titleText.requestFocus();
    }
    public void isServiceBind() {
        this.startFliping(true);
        this.titleText.requestFocus();
    }
    @Override
    public void isPlayBindFinish() {
    }
    @Override
    public void isServiceDeath(String serviceDeathMsg) {
        // showControls comes after setMusicNameToView, which hides the controls, so the controls
        // end up shown.
        setMusicNameToView(serviceDeathMsg);
        setPlayingState(false);
        showControls();
        lastPlayPosition = -1;
    }
    public void lockTouch() {
        disableTouch();
    }
    final void disableTouch() {
        touchBlocked = true;
    }
    public void unlockTouch() {
        // Unlocking also clears canFlip, so a release cannot request a flip-back until canFlip is
        // set again.
        enableTouch();
        canFlip = false;
    }
    final void enableTouch() {
        touchBlocked = false;
    }
    /**
     * Rotates the widget back to its resting angle unless it is already close to it.
     */
    final void triggerFlipForward() {
        // Within 10 degrees of rest the angle snaps to zero without animating; for example, 8
        // snaps, while 30 animates back over 200 ms.
        if (rotationAngle <= 10.0f && rotationAngle >= -10.0f) {
            rotationAngle = 0.0f;
        } else {
            Rotate3DAnimation animation = new Rotate3DAnimation(rotationAngle, 0.0f, 0, -this.getHeight() >> 1, 0, 1.0f, 0.0f, 0.0f);
            rotationAngle = 0.0f;
            animation.setDuration(200L);
            // A progress of 0.5 is the mask's value at an angle of zero, matching the rest
            // position.
            maskDrawable.startAnimationMillis(0.5f, 200L);
            animation.setAnimationListener(new AnimationStateListener(this));
            startAnimation(animation);
        }
    }

    public void showControls() {
        controlsVisible = true;
        controlsShown = true;
    }

    public void hideControls() {
        controlsVisible = false;
        controlsShown = false;
    }

    /**
     * Keeps the play/pause area on onTouchEvent's routing; next and previous get theirs from buttonView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true only inside the visible play/pause area steals those touches from the
        // children; everywhere else the children receive events first.
        return isInPlayPauseArea((int) event.getX(), (int) event.getY());
    }

    /**
     * Routes touches to the play/pause area or to the album cover.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The history-free copy is what gets shifted and forwarded to children, so the original
        // event still reaches the superclass unchanged.
        MotionEvent localEvent = MotionEvent.obtainNoHistory(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With the card out, a touch down only sends the no-card request to the service and
            // stops; no touch routing follows.
            if (sdcardOut) {
                Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
                intent.putExtra("no_sdcard", true);
                context.startService(intent);
                if (!sdcardOut) {
                    isExternalStorageOut();
                }
                return super.onTouchEvent(event);
            }
            // The service is started with the running flag only when controls are shown and
            // storage is mounted.
            if (controlsVisible && !isExternalStorageUnavailable()) {
                Intent intent = new Intent();
                intent.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
                intent.putExtra("is_runable_running", true);
                context.startService(intent);
            }
            if (!playerManager.isServiceRunning("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService")) {
                Intent intent = new Intent();
                intent.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
                context.startService(intent);
            }
            // With storage mounted, a pending update restarts a stopped service unless a refresh
            // is running. If nothing is pending and controls are visible, the touch only
            // broadcasts that no service is running.
            if (!isExternalStorageUnavailable()) {
                if (pendingUpdate
                        && !playerManager.isServiceRunning("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService")
                        && !isRefreshing) {
                    playerManager.restartPlayService();
                } else if (!pendingUpdate && controlsVisible) {
                    sendNoServiceBroadcast();
                    return super.onTouchEvent(event);
                }
            }
        }
        boolean handled;
        if (touchBlocked) {
            handled = super.onTouchEvent(event);
        } else {
            // The rectangle filled here is overwritten by the hit tests in the DOWN case before it
            // is read.
            albumCover.getHitRect(hitRectArea);
            switch (localEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDown = true;
                    float touchX = localEvent.getX();
                    float touchY = localEvent.getY();
                    // The play/pause area wins over the album, because the album frame covers the
                    // whole view.
                    if (isInPlayPauseArea((int) touchX, (int) touchY)) {
                        touchOnButtons = true;
                        break;
                    }
                    if (isInAlbum((int) touchX, (int) touchY)) {
                        touchOnAlbum = true;
                        outlineImage.setVisible(true);
                        fadeFrames = 0;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    outlineImage.setVisible(false);
                    // On release, shown controls flip the widget back unless an animation is
                    // running; otherwise a flip back is flagged for after the gesture.
                    if (controlsShown && !isAnimating) {
                        triggerFlipForward();
                    } else if (!controlsShown && !touchOnButtons && canFlip) {
                        flipRequested = true;
                    }
                    touchEnded = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    localEvent.getY();
                    outlineImage.setVisible(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    outlineImage.setVisible(false);
                    touchEnded = true;
                    break;
                default:
                    break;
            }
            // Example: a touch at (50, 160) with the play area at left -10 and top 145 reaches the
            // area as (60, 15).
            if (touchOnButtons && !isLocked) {
                GLView area;
                if (playButton.getVisibility() != View.GONE) {
                    area = this.playArea;
                } else {
                    area = pauseArea;
                }
                localEvent.setLocation(localEvent.getX() - area.getLeft(), localEvent.getY() - area.getTop());
                area.dispatchTouchEvent(localEvent);
                invalidate();
            } else if (touchOnAlbum) {
                gestureDetector.onTouchEvent(localEvent);
                GLView view = albumImage;
                localEvent.setLocation(localEvent.getX() - view.getLeft(), localEvent.getY() - view.getTop());
                view.dispatchTouchEvent(localEvent);
                invalidate();
            }
            if (touchEnded) {
                resetTouchState();
            }
            // A flip requested on release is carried out only after resetTouchState, and it also
            // marks the controls as not visible.
            if (flipRequested) {
                flipRequested = false;
                triggerFlipForward();
                controlsVisible = false;
            }
            // A second finger flips the widget back. If the gesture was on the buttons, a
            // synthetic UP ends the area's pressed state.
            if (localEvent.getPointerCount() > 1) {
                triggerFlipForward();
                if (touchOnButtons) {
                    GLView area = playButton.getVisibility() != View.GONE ? this.playArea : pauseArea;
                    MotionEvent upEvent = MotionEvent.obtain(localEvent);
                    upEvent.setAction(MotionEvent.ACTION_UP);
                    area.dispatchTouchEvent(upEvent);
                }
                handled = super.onTouchEvent(event);
            } else {
                invalidate();
                handled = super.onTouchEvent(event);
            }
        }
        return handled;
    }

    private void sendNoServiceBroadcast() {
        Intent intent = new Intent("no_service_running");
        context.sendBroadcast(intent);
    }

    final boolean isExternalStorageUnavailable() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state counts as
        // unavailable.
        return !Environment.getExternalStorageState().equals("mounted");
    }

    private boolean isInAlbum(int x, int y) {
        albumImage.getHitRect(hitRectArea);
        return hitRectArea.contains(x, y);
    }

    private void resetTouchState() {
        touchEnded = false;
        touchOnButtons = false;
        touchOnAlbum = false;
        isAnimating = false;
    }

    /**
     * Tests only the area of whichever button is showing: play unless it is GONE, pause otherwise.
     */
    private boolean isInPlayPauseArea(int x, int y) {
        (playButton.getVisibility() != View.GONE ? playArea : pauseArea).getHitRect(hitRectArea);
        return hitRectArea.contains(x, y);
    }

    @Override
    public void updataAlbumCoverImg(Drawable albumImg) {
        // albumImg must be a BitmapDrawable. The previous copy is recycled before a fresh
        // ARGB_8888 copy is kept, while the view receives the drawable's own bitmap. A null image
        // falls back to the default cover.
        if (albumImg != null) {
            if (currentCover != null) {
                currentCover.recycle();
                currentCover = null;
            }
            currentCover = ((BitmapDrawable) albumImg).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            setAlbumImageToView(((BitmapDrawable) albumImg).getBitmap());
        } else {
            setDefaultCoverImage();
        }
    }

    /**
     * Set default album cover image, decoding it again only if it is missing or recycled
     */
    final void setDefaultCoverImage() {
        if (defaultCover == null || defaultCover.isRecycled()) {
            defaultCover = BitmapFactory.decodeResource(getResources(), R.drawable.defualt_cd_image);
        }
        setAlbumImageToView(defaultCover);
    }

    private void disableButtons() {
        isLocked = true;
    }

    private void enableButtons() {
        isLocked = false;
    }

    private void registerRunningReceiver() {
        this.runningReceiver = new RunnableStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("is_runable_running_action");
        context.registerReceiver(this.runningReceiver, filter);
    }

    private void registerPackageClearedReceiver() {
        this.packageClearedReceiver = new PackageClearedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
        // PACKAGE_DATA_CLEARED broadcasts carry a package: URI, and a filter without the package
        // scheme would not match them.
        filter.addDataScheme("package");
        context.registerReceiver(this.packageClearedReceiver, filter);
    }

    void postProgress(long audioId, long albumId) {
        // Each call starts a separate thread to load the album art for the given audio and album
        // ids.
        Thread loadThread = new Thread(new AlbumLoadRunnable(this, audioId, albumId));
        loadThread.start();
    }

    @Override
    public void isChangeMeadiaData(FileInfo currentAudio, AudioFile currentAlbum) {
        lastPlayPosition = -1;
    }
    @Override
    public void isExternalStorageOut() {
        // setMusicNameToView hides the controls, so showControls must follow it here as well.
        sdcardOut = true;
        setPlayButtonVisible();
        setMusicNameToView(this.context.getResources().getString(R.string.no_sdcard));
        showControls();
        setAlbumImageToView(BitmapFactory.decodeResource(getResources(), R.drawable.album_no_sdcard));
        lastPlayPosition = -1;
    }
    @Override
    public void isExternalStorageCome() {
        sdcardOut = false;
        lastPlayPosition = -1;
    }
    @Override
    public void isRefreshing() {
        setPlayButtonVisible();
        setMusicNameToView(this.getResources().getString(R.string.progress_dialog_waiting));
        showControls();
        // If decoding runs out of memory, the previous cover stays and the refresh state is still
        // recorded.
        try {
            setAlbumImageToView(BitmapFactory.decodeResource(this.getResources(), R.drawable.album_no_sdcard));
        } catch (OutOfMemoryError e) {

        }
        isRefreshing = true;
        lastPlayPosition = -1;
    }
    @Override
    public void isRefreshOver() {
        isRefreshing = false;
        lastPlayPosition = -1;
    }

    final void openMusicArtistView() {
        Intent intent = new Intent(this.context, MainActivity.class);
        setPosition(intent);
        // NEW_TASK lets a non-activity context start the activity, and SINGLE_TOP reuses an
        // instance already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.context.startActivity(intent);
    }

    private void setPosition(Intent intent) {
        intent.putExtra("FromWidget", true);
        // The bounds are packed as left, right, top, bottom, not in Rect order, and both the
        // activity intent and the quit-info broadcast carry this same array.
        int[] rect = {getLeft(), getRight(), getTop(), getBottom()};
        intent.putExtra("rectInfo", rect);
        Intent quitInfo = new Intent("update_quit_infomation");
        quitInfo.putExtra("quit_info_from_widget", true);
        quitInfo.putExtra("rectInfo", rect);
        context.sendBroadcast(quitInfo);
    }

    @Override
    public void updataMeadiaName(String validAudioName) {
    }
    @Override
    public void isResetProcessBar(boolean isServiceRunning) {
    }
    @Override
    public void updataMeaidPlayingState(boolean playingState) {
    }
    @Override
    public void meadiaLoadingState(boolean loadingState) {
    }
    private BroadcastReceiver playReceiver = new MusicChangeReceiver(this);

    private void unregisterReceivers() {
        // Each receiver is nulled after unregistering, so a repeated call skips it.
        if (playReceiver != null) {
            context.unregisterReceiver(playReceiver);
            playReceiver = null;
        }
        if (runningReceiver != null) {
            context.unregisterReceiver(runningReceiver);
            runningReceiver = null;
        }
        if (packageClearedReceiver != null) {
            context.unregisterReceiver(packageClearedReceiver);
            packageClearedReceiver = null;
        }
    }

    @Override
    protected void dispatchDraw(GlCanvas canvas) {
        // titleText is nulled in onDelete, after which nothing is drawn.
        if (titleText != null) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            // Translating to the vertical centre, rotating about the x axis and translating back
            // tilts the whole widget about its horizontal midline.
            canvas.translate(0, getHeight() >> 1);
            canvas.rotateAxisAngle(rotationAngle, 1, 0, 0);
            canvas.translate(0, -getHeight() >> 1);
            for (int i = 0, count = getChildCount(); i < count; i++) {
                GLView child = getChildAt(i);
                if (child != null) {
                	// Every child except the title is drawn here, and the outline is skipped while
                	// it is INVISIBLE; the title is drawn separately afterwards.
                	if (child != outlineImage || outlineImage.getVisibility() != View.INVISIBLE) {
                		if (child != titleText) {
							drawChild(canvas, child, getDrawingTime());
						}
                	}
                }
            }

            // The title starts at the bottom centre of the pause button, is turned 45 degrees and
            // is lifted by its own height, so it runs diagonally inside the tilted canvas.
            int dx = (pauseButton.getLeft() + pauseButton.getRight()) / 2;
            int dy = pauseButton.getBottom();
            maskDrawable.applyProgress(rotationAngle / 180.0f + 0.5f);
            canvas.translate(dx, dy);
            canvas.rotate(45);
            canvas.translate(0, -titleText.getHeight());
            titleText.draw(canvas);

            canvas.restore();
            // After 20 draws following an album touch, the outline is hidden even if the finger
            // has not moved.
            if (fadeFrames < 20) {
                ++fadeFrames;
            } else {
                if (outlineImage.isVisible()) {
                    outlineImage.setVisible(false);
                }
            }
        }
    }
}
