/*
 * A paged, GL-drawn grid shows playlists nine cells (3×3) at a time. Each list entry is a HashMap
 * keyed by the KEY_* constants, plus raw key 100 (an edit-mode marker on entry 0) and raw key 101
 * (a per-entry selection flag), and the adapter wraps that same list. With the five defaults, four
 * fixed entries lead, one trailing entry closes the list, and user playlists sit between them;
 * edit mode toggles their flags and reports counts to a ListStateListener. onLayout splits
 * children into pages of nine for drawScreen and refreshes the page indicator text.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.scroll.screen.grid.ScreenDrawListener;
import com.evrotia.gl.scroll.screen.grid.SlideGridAdapter;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLAdapterView;
import com.evrotia.gl.widget.GLTextViewWrapper;
import com.evrotia.gl.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GLPlayListGrid extends GLSlideGridView implements ScreenDrawListener, OnItemClickListener {

	/**
	 * Boxed Integer keys for each item map; they share key space with the raw 100 and 101 keys
	 * used for edit state.
	 */
	static final Integer KEY_ICON = 0;
	static final Integer KEY_TITLE = 1;
	static final Integer KEY_SUBTITLE = 2;
	static final Integer KEY_COUNT = 3;
	static final Integer KEY_BITMAP = 4;
	private GLTextViewWrapper countText;
	private LinkedList playLists;
	private PlayListAdapter playListAdapter;
	/**
	 * Page index to the list of child views on that page, rebuilt on every onLayout.
	 */
	private HashMap pageViews2 = new HashMap();
	private int pageCount2;
	/**
	 * Stays -1 until the first onScreenChanged, so the indicator falls back to page 0.
	 */
	private int currentPage2 = -1;
	/**
	 * Slots match loadIcons: 0 all, 1 recent play, 2 recent add, 3 new, 4 user list background, 5
	 * favourite.
	 */
	private Bitmap[] icons = new Bitmap[6];
	private SlideGridAdapter slideAdapter;

	public GLPlayListGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public GLPlayListGrid(Context context) {
		super(context);
		initViews();
	}

	@Override
	public void onViewAttached(GLView view) {
	}

	private void initViews() {
		// Three by three gives the nine cells per page that onLayout assumes when grouping
		// children.
		setColumnCount(3);
		setRowCount(3);
		playLists = new LinkedList();
		// The adapter gets the live list, so later edits to playLists show after refreshAdapter
		// re-sets it.
		playListAdapter = new PlayListAdapter(mContext, playLists);
		refreshAdapter();
		loadIcons();
		setOnItemClickListener((OnItemClickListener) this);
		slideAdapter = new SlideGridAdapter(scroller);
		scroller.setEffector(slideAdapter);
	}

	private void addDefaultPlaylists() {
		HashMap item1 = new HashMap();
		item1.put(KEY_ICON, R.drawable.mediamanagement_playlist_all);
		item1.put(KEY_TITLE, getResources().getString(R.string.all_muisic));
		item1.put(KEY_BITMAP, icons[0]);
		playLists.add(item1);

		HashMap item2 = new HashMap();
		item2.put(KEY_ICON, R.drawable.mediamanagement_playlist_recent_play);
		item2.put(KEY_TITLE, getResources().getString(R.string.playlist_my_love));
		item2.put(KEY_BITMAP, icons[5]);
		playLists.add(item2);

		HashMap item3 = new HashMap();
		item3.put(KEY_ICON, R.drawable.mediamanagement_playlist_recent_play);
		item3.put(KEY_TITLE, getResources().getString(R.string.last_play));
		item3.put(KEY_BITMAP, icons[1]);
		playLists.add(item3);

		HashMap item4 = new HashMap();
		item4.put(KEY_ICON, R.drawable.mediamanagement_playlist_recent_add);
		item4.put(KEY_TITLE, getResources().getString(R.string.last_added));
		item4.put(KEY_BITMAP, icons[2]);
		playLists.add(item4);

		HashMap item5 = new HashMap();
		item5.put(KEY_ICON, R.drawable.mediamanagement_playlist_new);
		item5.put(KEY_TITLE, getResources().getString(R.string.add_list));
		item5.put(KEY_BITMAP, icons[3]);
		playLists.add(item5);
	}

	/**
	 * Inserts just before the last entry so it stays last; the list must not be empty, since index
	 * -1 is rejected by LinkedList.
	 */
	public void addPlaylist(String title) {
		HashMap item = new HashMap();
		item.put(KEY_ICON, R.drawable.mediamanagement_playlist_bg);
		item.put(KEY_TITLE, title);
		item.put(KEY_BITMAP, icons[4]);
		playLists.add(playLists.size() - 1, item);
	}

	/**
	 * Indexes past the end are ignored. The subtitle gets the count appended, so "Rock" with 12
	 * becomes "Rock(12)" and a count of 0 leaves just "Rock".
	 */
	public void setItemCount(int index, int count) {
		if (index > playLists.size() - 1) {
			return;
		}
		HashMap item = (HashMap) playLists.get(index);
		item.put(KEY_COUNT, count);
		String title = (String) item.get(KEY_TITLE);
		if (count != 0)
			item.put(KEY_SUBTITLE, title + "(" + count + ")");
		else {
			item.put(KEY_SUBTITLE, title);
		}
	}

	public void setCountView(GLTextViewWrapper countText) {
		this.countText = countText;
	}

	/**
	 * Visibility follows the pageCount2 field while the text uses the argument; curPage 1 of 3
	 * reads "(2/3)". setCountView must have been called first.
	 */
	public void updatePageIndicator(int curPage, int pageCount) {
		if (pageCount2 <= 1) {
			countText.setVisibility(View.GONE);
		} else {
			if (!countText.isVisible()) {
				countText.setVisibility(View.VISIBLE);
			}
			countText.setText("(" + (curPage + 1) + "/" + pageCount + ")");
		}
	}

	@Override
	public void onScreenChanged(int pageIndex, int currentItemOffset) {
		super.onScreenChanged(pageIndex, currentItemOffset);
		currentPage2 = pageIndex;
		updatePageIndicator(currentPage2, pageCount2);
	}

	private void loadIcons() {
		// Returns at the first filled slot, so a second call leaves the icons as they are; on a
		// first call the placeholders are replaced by the decoded bitmaps below.
		for (int i = 0; i < 6; i++) {
			if (icons[i] != null) {
				return;
			} else {
				icons[i] = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			}
		}
		icons[0] = decodeBitmap(R.drawable.mediamanagement_playlist_all);
		icons[1] = decodeBitmap(R.drawable.mediamanagement_playlist_recent_play);
		icons[2] = decodeBitmap(R.drawable.mediamanagement_playlist_recent_add);
		icons[3] = decodeBitmap(R.drawable.mediamanagement_playlist_new);
		icons[4] = decodeBitmap(R.drawable.mediamanagement_playlist_bg);
		icons[5] = decodeBitmap(R.drawable.this_is_favorate_pick);
	}

	@Override
	public void cleanup() {
		// Recycles and nulls each bitmap, then drops the controller and the adapter's resources
		// before the superclass cleanup.
		if (icons != null) {
			for (int i = 0; i < icons.length; i++) {
				if (icons[i] != null) {
					icons[i].recycle();
					icons[i] = null;
				}
			}
		}
		playerController = null;
		playListAdapter.releaseResources();
		super.cleanup();
	}

	private Bitmap decodeBitmap(int id) {
		Bitmap bitmap = null;
		try {
			// Copies into an immutable ARGB_8888 bitmap; on OutOfMemoryError the method returns
			// null and the item has no bitmap.
			bitmap = BitmapFactory.decodeResource(getResources(), id).copy(Bitmap.Config.ARGB_8888, false);
		} catch (OutOfMemoryError e) {// 内存不足不设置位图
		}
		return bitmap;
	}

	private PlayModeChangeListener itemClickListener;

	public void setItemClickListener(PlayModeChangeListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onItemClick(GLAdapterView parent, GLView view, int position, long id) {
		// Outside edit mode a tap picks a play mode by position; inside it toggles that cell's
		// selection.
		if (!isEditMode()) {
			if (itemClickListener != null)
				itemClickListener.setPlayMode(position);
		} else {
			layoutPage(position);
		}
	}

	private void toggleItemSelection(int position) {
		// For list type 0 only positions 4 to size-2 toggle, skipping the four fixed leading
		// entries and the trailing one; with size 8 that is positions 4, 5 and 6. Any other type
		// toggles any position above 0.
		int viewType = getContext().getSharedPreferences("desk", 3).getInt("media_play_list_type", 0);

		if ((viewType == 0 && position > 3 && position != playLists.size() - 1) || (viewType != 0 && position > 0)) {

			Boolean flag = (Boolean) ((HashMap) playLists.get(position)).get(101);
			// A missing flag counts as unselected.
			if (flag == null) {
				flag = new Boolean(false);
			}
			flag = !flag;
			((HashMap) playLists.get(position)).put(101, flag);
			refreshAdapter();
		}
	}

	@Override
	protected void dispatchDraw(GlCanvas canvas) {
		// Nothing is drawn directly here; the scroller renders, and drawScreen supplies one page
		// from the groups onLayout builds.
		scroller.onDraw(canvas);
	}

	public boolean scrolling;
	private boolean editMode;
	public MusicPlayerController playerController;

	@Override
	public void onScrollStart() {
		super.onScrollStart();
		scrolling = true;
	}

	@Override
	public void onScrollFinish(int what) {
		super.onScrollFinish(what);
		scrolling = false;
	}

	/**
	 * Marks entry 0 with key 100, so the list must not be empty; focus is requested so onKeyDown
	 * can catch Back.
	 */
	public void enterEditMode() {
		editMode = true;
		((HashMap) playLists.get(0)).put(100, editMode);
		requestFocus();
		updateEditState();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void exitEditMode() {
		// Selections are cleared before leaving, so flags never survive into the next edit
		// session; the caller must refresh the adapter.
		clearSelections();
		editMode = false;
		((HashMap) playLists.get(0)).put(100, editMode);
	}

	private void clearSelections() {
		for (int i = 0; i < playLists.size(); i++) {
			((HashMap) playLists.get(i)).put(101, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back in edit mode is consumed: exit, drop focus and rebuild the adapter so the cells
		// lose their selected look.
		if (isEditMode() && keyCode == KeyEvent.KEYCODE_BACK) {
			exitEditMode();
			clearFocus();
			refreshAdapter();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void refreshAdapter() {
		setGridAdapter(playListAdapter);
	}

	public void selectAll() {
		setAllSelected(true);
	}

	/**
	 * Type 0 selects 4 to size-2, other types 2 to size-1; nothing changes outside edit mode, and
	 * update decides whether listeners hear about it.
	 */
	private void setAllSelected(boolean update) {
		int listType = getContext().getSharedPreferences("desk", 3).getInt("media_play_list_type", 0);

		if (listType == 0) {
			if (editMode) {
				for (int i = 4; i < playLists.size() - 1; i++) {
					((HashMap) playLists.get(i)).put(101, true);
				}
			}
		} else {
			if (editMode) {
				for (int i = 2; i < playLists.size(); i++) {
					((HashMap) playLists.get(i)).put(101, true);
				}
			}
		}
		if (update) {
			updateEditState();
		}
	}

	public void invertSelection() {
		toggleSelection(true);
	}

	/**
	 * Reads only positions 4 to size-2 whatever the list type; count stays null for entries whose
	 * setItemCount was never called, and columnIndex holds the list index.
	 */
	public List getSelectedItems() {

		List result = new ArrayList();
		if (editMode) {
			for (int i = 4; i < playLists.size() - 1; i++) {
				Boolean flag = (Boolean) ((HashMap) playLists.get(i)).get(101);
				if (flag != null && flag) {
					NamedGridCell cell = new NamedGridCell();
					cell.name = (String) ((HashMap) playLists.get(i)).get(KEY_TITLE);
					cell.count = (Integer) ((HashMap) playLists.get(i)).get(KEY_COUNT);
					cell.columnIndex = i;
					result.add(cell);
				}
			}
		}
		return result;
	}

	/**
	 * Rebuilds only the data; call refreshAdapter to show it.
	 */
	public void reloadPlaylists() {
		clearItems();
		addDefaultPlaylists();
	}

	/**
	 * Leaves just the two leading entries, with the same icons as the first two defaults.
	 */
	public void resetToSystemLists() {
		clearItems();
		HashMap item1 = new HashMap();
		item1.put(KEY_ICON, R.drawable.mediamanagement_playlist_all);
		item1.put(KEY_TITLE, getResources().getString(R.string.all_muisic));
		item1.put(KEY_BITMAP, icons[0]);
		playLists.add(item1);

		HashMap item2 = new HashMap();
		item2.put(KEY_ICON, R.drawable.mediamanagement_playlist_recent_play);
		item2.put(KEY_TITLE, getResources().getString(R.string.playlist_my_love));
		item2.put(KEY_BITMAP, icons[5]);
		playLists.add(item2);
	}

	public void clearItems() {
		playLists.clear();
	}

	/**
	 * In edit mode selecting all and then inverting the same range leaves every flag in it false,
	 * followed by a single notification; outside edit mode only the notification runs.
	 */
	public void refreshSelectionState() {
		setAllSelected(false);
		toggleSelection(false);
		updateEditState();
	}

	private void toggleSelection(boolean update) {
		if (editMode) {
			if (getContext().getSharedPreferences("desk", 3).getInt("media_play_list_type", 0) == 0) {
				for (int i = 4; i < playLists.size() - 1; i++) {
					Boolean flag = (Boolean) ((HashMap) playLists.get(i)).get(101);
					if (flag == null)
						flag = false;
					((HashMap) playLists.get(i)).put(101, !flag);
				}
			} else {
				for (int i = 2; i < playLists.size(); i++) {
					Boolean flag = (Boolean) ((HashMap) playLists.get(i)).get(101);
					if (flag == null)
						flag = false;
					((HashMap) playLists.get(i)).put(101, !flag);
				}
			}
		}
		if (update) {
			updateEditState();
		}
	}

	public void layoutPage(int index) {
		toggleItemSelection(index);
		updateEditState();
	}

	private void updateEditState() {
		int size = playLists.size();
		// Exactly five entries means no user playlists, reported as no selection.
		if (size == 5) {
			notifyNoSelection();
			return;
		}

		if (editMode) {
			int selectedCount = 0;
			// Counts flags among the user entries between the four leading ones and the trailing
			// one.
			for (int i = 4; i < playLists.size() - 1; i++) {
				Boolean flag = (Boolean) ((HashMap) playLists.get(i)).get(101);
				if (flag == null)
					flag = false;
				if (flag)
					selectedCount++;
			}
			if (selectedCount == 0) {
				notifyNoSelection();
				return;
			}
			// With size 8 there are three user entries: 3 selected calls onHide, 2 calls
			// onIndexChanged(2), none calls onShow.
			if (selectedCount == size - 5) {
				notifyAllSelected();
			} else {
				notifySelectionCount(selectedCount);
			}
		}
	}

	/**
	 * The three notifiers map to onIndexChanged, onShow and onHide, and do nothing with no
	 * listener set.
	 */
	private void notifySelectionCount(int index) {
		if (editModeListener != null)
			editModeListener.onIndexChanged(index);
	}

	private void notifyNoSelection() {
		if (editModeListener != null)
			editModeListener.onShow();
	}

	private void notifyAllSelected() {
		if (editModeListener != null)
			editModeListener.onHide();
	}

	private ListStateListener editModeListener;

	public void setEditModeListener(ListStateListener listener) {
		editModeListener = listener;
	}

	/**
	 * Four fixed leading entries and one trailing one are excluded; size 7 gives 2.
	 */
	public int getUserPlaylistCount() {
		return playLists.size() - 4 - 1;
	}

	public void setPlayerController(MusicPlayerController controller) {
		this.playerController = controller;
		// The adapter gets the same controller as its host.
		playListAdapter.host = controller;
	}

	public void setPlayingIndex(int playingIndex) {
		playListAdapter.setSelectedIndex(playingIndex);
		refreshAdapter();
	}

	public void onPause() {
		if (playListAdapter != null)
			playListAdapter.hideNowPlaying();
	}

	public void onResume() {
		if (playListAdapter != null)
			playListAdapter.showNowPlaying();
	}

	public void addPlaylistInfo(PlayListInfo info, int index) {
		// Appends at the end; the count goes to 2 + index, matching the two entries from
		// resetToSystemLists, so index 0 fills position 2.
		addPlaylistItem(info.filePath);
		setItemCount(2 + index, info.files.size());
	}

	private void addPlaylistItem(String title) {
		HashMap itemMap = new HashMap();
		itemMap.put(KEY_ICON, R.drawable.mediamanagement_playlist_bg);
		itemMap.put(KEY_TITLE, title);
		itemMap.put(KEY_BITMAP, icons[4]);
		playLists.add(itemMap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		pageViews2.clear();
		int itemCount = getChildCount();
		int pageCount;
		// Rounds up to whole pages: 20 children give 3 pages, the last holding children 18 and 19;
		// zero children give zero pages.
		if (itemCount % 9 > 0) {
			pageCount = itemCount / 9 + 1;
		} else if (itemCount % 9 == 0) {
			pageCount = itemCount / 9;
		} else {
			pageCount = (itemCount <= 9 ? 1 : 0);
		}
		pageCount2 = pageCount;

		// Group the children into pages of nine cells each
		for (int i = 0; i < pageCount2; i++) {
			ArrayList pageViews = new ArrayList();
			for (int j = i * 9; j < (i + 1) * 9; j++) {
				if (j > itemCount - 1) {
					break;
				} else {
					GLView gl = getChildAt(j);
					pageViews.add(gl);
				}
			}
			pageViews2.put(i, pageViews);
		}

		// If pages were lost, such as after deleting lists, the scroller returns to the first
		// screen.
		if (scroller.getScreenCount() > pageCount2) {
			scroller.gotoScreen(0, 0, true);
		}

		if (currentPage2 == -1) {
			updatePageIndicator(0, pageCount2);
		} else {
			updatePageIndicator(currentPage2, pageCount2);
		}
	}

	@Override
	public void drawScreen(GlCanvas canvas, int position) {
		// Shifts left one view width per page index, so page 2 at width 480 moves by -960, then
		// draws only that page's visible cells.
		canvas.translate(-mWidth * position, 0.0F);
		ArrayList pageViews =(ArrayList) pageViews2.get(Integer.valueOf(position));
		if (pageViews != null) {
			for (int i = 0; i < pageViews.size(); i++) {
				GLView view = (GLView) pageViews.get(i);
				if (view.getVisibility() == View.VISIBLE) {
					drawChild(canvas, view, getDrawingTime());
				}
			}
		}
	}

	@Override
	public void onDrawScreen(GlCanvas canvas, int position, int type) {
	}

	public void scrollToFirstPage() {
		scroller.gotoScreen(0, 0, true);
	}
}
