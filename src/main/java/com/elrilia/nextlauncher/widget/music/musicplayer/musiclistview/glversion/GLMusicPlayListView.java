/*
 * Shows music play lists as a grid in a GL frame layout, with a top bar of refresh, sort, add,
 * back and headphone buttons, a forge menu for edit mode and a popup menu. The integer
 * "media_play_list_type" in the "desk" preferences picks what is loaded: 0 for play lists, 1 for
 * songs, 2 for everything. startLoad and handlePlayListType send each type to its own reload path,
 * and the play-list path fills playListInfos from the controller. enterEditMode and exitEditMode
 * switch the grid and the forge menu together, and the grid's state callbacks enable or disable
 * menu items. cleanup must run last, because it unregisters both receivers through context and
 * then clears context.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DialogActivity;
import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.GLPopupMenu;
import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.MenuActionListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.MenuContainer;
import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.SiglechoiceAcitivity;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLRelativeLayout;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLTextViewWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the grid's item and edit-state listener and as the popup menu's action listener, so grid
 * taps, menu presses and grid state changes all come back into this view.
 */
public class GLMusicPlayListView extends GLFrameLayout implements MenuActionListener, PlayModeChangeListener, ListStateListener {

	/**
	 * Modes of the forge menu while the grid is in edit mode.
	 */
	private static final int DELETE = 101;
	/**
	 * In this mode onBack reloads the play lists before leaving edit mode, and the menu swaps
	 * playbackItem with playListItem instead of deleteItem with completeItem.
	 */
	private static final int PLS_COMPLETE = 100;

	/**
	 * top layout
	 */
	private GLRelativeLayout topLayout;

	/**
	 * Holds DELETE or PLS_COMPLETE; it is 0 until showEditMenu first runs, which matches neither,
	 * so the state callbacks skip their item swap.
	 */
	private int menuMode;
	/**
	 * Raw list of PlayListInfo from the controller; entries 0 to 3 are fixed slots read by index
	 * and entries from 4 on are user lists, so code that indexes it needs at least four entries.
	 */
	List playListInfos;
	MusicPlayerController playListManager;
	private GLView headphoneView;

	private GLView contentView;

	GLPlayListGrid playListGrid;

	GLView backView;
	GLView unusedView;
	long unusedLong;
	private ForgeMenu forgeMenu;

	int unusedInt;

	private GLTextViewWrapper indicatorNum;

	GLView refreshView, sortView, addView;

	/**
	 * Guard for startLoad; only reload and handlePlayListType clear it, so a second startLoad call
	 * does nothing until one of them runs.
	 */
	boolean loading;
	private Toast toast;
	private BroadcastReceiver playListModeReceiver;

	/**
	 * Tracked apart from the grid's own edit flag, so repeated enter or exit calls do not replay
	 * the toolbar animations.
	 */
	private boolean editMode;

	private ForgeMenuItem selectAllItem;
	private ForgeMenuItem antiSelectItem;
	private ForgeMenuItem playListItem;
	private ForgeMenuItem deleteItem;
	private ForgeMenuItem completeItem;
	private ForgeMenuItem playbackItem;
	private ForgeMenuItem renameItem;
	private PlayModeClickListener addListener;
	private ActionClickListener refreshListener;
	private ListClickListener backListener;
	private ProgressDialog progressDialog;
	private BroadcastReceiver createListReceiver;
	/**
	 * Set once and never cleared in this class, so registerCreateReceiver registers at most once
	 * per instance.
	 */
	private boolean receiverRegistered;
	MenuContainer menuContainer;
	GLPopupMenu popupMenu;
	Context context;
	ListDeletionListener pageListener;
	boolean selectMode;

	/**
	 * Stores the context only, with no receiver and no layout, so the caller must run initLayout
	 * before any method that touches child views.
	 */
	public GLMusicPlayListView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	/**
	 * Registers the play-mode receiver before inflating; cleanup unregisters it.
	 */
	public GLMusicPlayListView(Context context) {
		super(context);
		this.context = context;
		initReceiver();
		initLayout(R.layout.glplaylist_view);
	}

	/**
	 * Drops every child first, so calling this again replaces the whole content tree. Every view
	 * field and listener is bound here, and the back and add listeners look up their views in
	 * contentView, so they must be set after the inflate.
	 */
	public void initLayout(int resourseId) {
		removeAllViews();
		contentView = com.evrotia.gl.view.GLLayoutInflater.from(context).inflate(resourseId,
				null);
		addView(contentView);
		playListGrid = (GLPlayListGrid) contentView
				.findViewById(R.id.gl_list_grid_view);
		playListGrid.setItemClickListener(this);
		// Passes whatever the controller field holds right now; setPlayListManager called later
		// does not reach the grid.
		playListGrid.setPlayerController(playListManager);
		forgeMenu = (ForgeMenu) contentView.findViewById(R.id.gl_forgemenu);
		// Stays hidden until enterEditMode calls showMenu.
		forgeMenu.setVisibility(View.GONE);
		topLayout = (GLRelativeLayout) contentView
				.findViewById(R.id.gl_layout_top);
		refreshView = contentView.findViewById(R.id.gl_playlist_refresh);
		sortView = contentView.findViewById(R.id.gl_playlist_sort);
		addView = contentView.findViewById(R.id.gl_playlist_add);
		headphoneView = contentView.findViewById(R.id.gl_playlist_headphone);
		indicatorNum = (GLTextViewWrapper) contentView.findViewById(R.id.glplaylistview_indicator_num);
		// The grid writes its count into this indicator text view.
		playListGrid.setCountView(indicatorNum);
		menuContainer = (MenuContainer) contentView
				.findViewById(R.id.play_list_view_menucontainer);
		popupMenu = (GLPopupMenu) contentView
				.findViewById(R.id.play_list_view_popupmenu);
		// Menu presses come back here as onSortClick, onAddListClick and onSettingClick.
		popupMenu.setListener(this);
		addView.setFocusable(false);
		sortView.setFocusable(false);
		refreshView.setFocusable(false);
		
		setBackListener(new EmptyClickListener(this));
		
		setAddListener(new PlayModeSelectClickListener(this));
		
		playListGrid.setOnItemLongClickListener(new PlayListItemClickListener(this));
		
		playListGrid.setClickable(true);
		playListGrid.setOnTouchListener(new GLMusicPlayListTouchListener(this));

		// The grid reports its edit-state changes to this view, which drives onShow, onHide and
		// onIndexChanged.
		setGridListener((ListStateListener)this);

		sortView.setOnClickListener(new ResetClickListener(this));
		GLView mAddArea = contentView
				.findViewById(R.id.gl_playlist_add_area);
		mAddArea.setOnTouchListener(new AddTouchForwarder(this, mAddArea));
		GLView mSortArea = contentView
				.findViewById(R.id.gl_playlist_sort_area);
		mSortArea.setOnTouchListener(new SortTouchForwarder(this, mSortArea));
		GLView mRefreshArea = contentView
				.findViewById(R.id.gl_playlist_refresh_area);
		mRefreshArea.setOnTouchListener(new RefreshTouchForwarder(this, mRefreshArea));
		backView = findViewById(R.id.gl_playlist_back);

		final GLView mBackArea = contentView
				.findViewById(R.id.gl_playlist_back_area);
		mBackArea.setOnTouchListener(new BackTouchForwarder(this, mBackArea));
		
		headphoneView.setOnClickListener(new HeadphoneClickListener(this));
	}

	/**
	 * Package-level accessor so helper classes built with this view can check the grid's edit
	 * state.
	 */
	final boolean isGridSelecting() {
		return playListGrid.isEditMode();
	}

	

	/**
	 * Pauses the grid while the dialog is up. The dialog is created once and reused, and every
	 * call sets its style, message and flags again before showing it. Back can cancel it, but
	 * touches outside cannot.
	 */
	public void showProgressDialog() {
		playListGrid.onPause();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(
					context,
					R.style.AdaptiveThemeProgress);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(
				R.string.progress_dialog_waiting));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

	}

	/**
	 * Uses cancel, so any cancel listener runs. The grid is resumed whenever a dialog has ever
	 * been created, even if none is showing now.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
			playListGrid.onResume();
		}
	}

	

	/**
	 * Passes every click to the add-button listener, and does nothing before setAddListener has
	 * run.
	 */
	@Override
	public void onClick(GLView view) {
		if (addListener != null) {
			addListener.onClick(view);
		}
	}

	/**
	 * mode is a grid position. In type 0 the last position is the new-list tile: with 6 entries,
	 * mode 5 opens the naming dialog, but only outside edit mode and only when entry 0 has files.
	 * The create receiver is registered so the chosen name can come back. The context must be a
	 * MainActivity, because its mDontQuitFlag is set.
	 */
	@Override
	public void setPlayMode(int mode) {
		SharedPreferences sharedPreference = getContext()
				.getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		int type = sharedPreference.getInt(
				"media_play_list_type", 0);
		if (playListInfos != null) {
			// the last grid item creates a new play list
			if (mode == playListInfos.size() - 1 && type == 0) {
				if (!playListGrid.isEditMode()) {
					if (((PlayListInfo) playListInfos.get(0)).files.size() != 0) {
						Intent intent = new Intent(context,
								DialogActivity.class);
						intent.putExtra("create_file", getResources().getString(R.string.add_list));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
						
						((MainActivity) context).mDontQuitFlag = true;
						registerCreateReceiver();

					} else {
						Toast.makeText(
								context,
								context.getResources()
										.getString(
												R.string.there_is_no_music),
								Toast.LENGTH_SHORT).show();
					}
				}

			} else if (getTag() == null
					|| !((Boolean) getTag()).booleanValue()) {
				// Reached only when the view tag is null or Boolean false. A non-null tag must be
				// a Boolean or the cast throws. Opens the chosen list for a result with request
				// code 2, and the position travels as "key_music_list_id".
				Intent intent = new Intent(context,
						MusicListActivity.class);
				intent.putExtra("key_music_list_id", mode);
				intent.putExtra(
						"key_mode_list_play_music_choosen",
						true);
				((Activity) context).startActivityForResult(intent,
						2);
				((MainActivity) context).mDontQuitFlag = true;
			}
		}

	}

	/**
	 * onBack calls this listener with a null view, so it must accept null.
	 */
	public void setBackListener(ListClickListener listener) {
		backListener = listener;
		GLView view = contentView
				.findViewById(R.id.gl_playlist_back);
		view.setOnClickListener(backListener);
		view.setClickable(true);
	}

	public void setAddListener(PlayModeClickListener listener) {
		addListener = listener;
		GLView view = contentView
				.findViewById(R.id.gl_playlist_add);
		view.setOnClickListener(addListener);
		view.setClickable(true);
	}
	
	/**
	 * initLayout never calls this, so the refresh button has no click listener until a caller sets
	 * one.
	 */
	public void setRefreshListener(ActionClickListener listener){
		refreshListener = listener;
		refreshView.setOnClickListener(refreshListener);
		refreshView.setClickable(true);
	}

	/**
	 * Listens for "create_list_action", the broadcast that follows the naming dialog started from
	 * setPlayMode or onAddListClick.
	 */
	final void registerCreateReceiver() {
		if (!receiverRegistered) {
			createListReceiver = new ListNameReceiver(this);
			receiverRegistered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("create_list_action");
			context.registerReceiver(createListReceiver, filter);
		}
	}
	
	/**
	 * Clearing the field makes any later call a no-op.
	 */
	public void unregisterCreateReceiver(){
		if (createListReceiver != null) {
			context.unregisterReceiver(createListReceiver);
			createListReceiver = null;
		}
	}



	/**
	 * Only type 0 has an edit mode; the other types show a toast. showEditMenu runs first, so the
	 * menu items exist before the grid switches mode and refreshes.
	 */
	public void enterEditMode() {
		SharedPreferences sharedPreference = getContext()
				.getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		int type = sharedPreference.getInt(
				"media_play_list_type", 0);

		if (!editMode && type == 0) {
			showEditMenu();
			editMode = true;
			playListGrid.enterEditMode();
			playListGrid.refreshAdapter();
			forgeMenu.showMenu();
			animateShowEditButtons();
			
		} else if (type != 0) {
			showToast(context,R.string.no_long_click);
		}
	}
	
	
	/**
	 * Fades refresh, sort and add from opaque to clear over 200 ms. Each fade has its own listener
	 * that runs when it ends.
	 */
	private void animateShowEditButtons() {
		com.evrotia.gl.animation.AlphaAnimation showAni = new com.evrotia.gl.animation.AlphaAnimation(1.0F, 0.0F);
		showAni.setDuration(200L);
		showAni.setAnimationListener(new EditBarHideListener(this));
		refreshView.startAnimation(showAni);
		
		com.evrotia.gl.animation.AlphaAnimation showAni1 = new com.evrotia.gl.animation.AlphaAnimation(1.0F, 0.0F);
		showAni1.setDuration(200L);
		showAni1.setAnimationListener(new ToolBarHideListener(this));
		sortView.startAnimation(showAni1);
		
		com.evrotia.gl.animation.AlphaAnimation showAni2 = new com.evrotia.gl.animation.AlphaAnimation(1.0F, 0.0F);
		showAni2.setDuration(200L);
		showAni2.setAnimationListener(new BottomBarHideListener(this));
		addView.startAnimation(showAni2);
	}

	/**
	 * Makes the buttons visible and clickable first, then fades them from clear to opaque, so they
	 * take taps while still fading in.
	 */
	private void animateHideEditButtons() {
		refreshView.setVisible(true);
		sortView.setVisible(true);
		addView.setVisible(true);
		refreshView.setClickable(true);
		sortView.setClickable(true);
		addView.setClickable(true);
		com.evrotia.gl.animation.AlphaAnimation hideAni = new com.evrotia.gl.animation.AlphaAnimation(0.0F, 1.0F);
		hideAni.setDuration(200L);
		refreshView.startAnimation(hideAni);
		com.evrotia.gl.animation.AlphaAnimation hideAni1 = new com.evrotia.gl.animation.AlphaAnimation(0.0F, 1.0F);
		hideAni1.setDuration(200L);
		sortView.startAnimation(hideAni1);
		com.evrotia.gl.animation.AlphaAnimation hideAni2 = new com.evrotia.gl.animation.AlphaAnimation(0.0F, 1.0F);
		hideAni2.setDuration(200L);
		addView.startAnimation(hideAni2);
	}

	/**
	 * resetState clears the layout from any earlier session, then select all, anti-select, rename
	 * and delete are shown. completeItem is not added here; it only appears when the state
	 * callbacks swap it in for deleteItem.
	 */
	private void showEditMenu() {
		initEditMenuItems();

		forgeMenu.resetState();
		forgeMenu.showItem(selectAllItem);
		forgeMenu.showItem(antiSelectItem);
		forgeMenu.showItem(renameItem);
		forgeMenu.showItem(deleteItem);
		menuMode = DELETE;
	}

	/**
	 * Each item is built only once and then reused across edit sessions. Each one is bound to a
	 * task object that holds this view, and a disabled image is set for the items that can be
	 * disabled.
	 */
	private void initEditMenuItems() {
		initSelectItems();

		if (deleteItem == null) {
			deleteItem = new ForgeMenuItem(context.getResources()
					.getString(R.string.delete),
					R.drawable.forged_menu_delete_selector,
					new DeletePlayListsTask(this));
			deleteItem.disabledImageResId = R.drawable.forgemenu_delete_forbbiden;
		}
		if (completeItem == null) {
			completeItem = new ForgeMenuItem(
					context.getResources().getString(R.string.complete),
					R.drawable.forged_menu_ok_selector,
					new GLMusicPlayListRefreshTask(this));

		}
		if (renameItem == null) {
			renameItem = new ForgeMenuItem(getResources().getString(
					R.string.rename),
					R.drawable.item_rename_selector,
					new RenamePlayListTask(this));
			renameItem.disabledImageResId = R.drawable.item_rename_forbid;
		}

	}

	/**
	 * Does nothing unless enterEditMode set the flag, so a stray call does not animate the buttons
	 * in again.
	 */
	public void exitEditMode() {
		if (editMode) {
			editMode = false;
			animateHideEditButtons();
			playListGrid.exitEditMode();
			playListGrid.refreshAdapter();
			forgeMenu.hideMenu();
		}
	}



	public void setPlayListManager(MusicPlayerController playListManager) {
		this.playListManager = playListManager;
	}

	/**
	 * Runs on the calling thread. If the controller returns null, nothing below runs, so the
	 * dialog stays up and the grid stays paused. Reads entries 0 to 3 without checking the size.
	 */
	public void reloadPlayLists() {
		showProgressDialog();
		playListInfos = playListManager.getPlayLists(false);
		if (playListInfos!=null) {
			playListGrid.reloadPlaylists();
			playListGrid.setItemCount(0, ((PlayListInfo) playListInfos.get(0)).files
					.size());
			playListGrid.setItemCount(1,((PlayListInfo) playListInfos.get(1)).files.size());
			playListGrid.setItemCount(2,((PlayListInfo) playListInfos.get(2)).files.size());
			playListGrid.setItemCount(3,((PlayListInfo) playListInfos.get(3)).files.size());
			ArrayList<String> deletePlayListIds = new ArrayList<String>();
			
			if (playListInfos == null || playListInfos.size() == 0) {
			} else {
				// Example: with 6 entries where entry 5 has no files, entry 4 becomes a grid tile
				// and the id of entry 5 goes into the removal list.
				for (int i = 4; i < playListInfos.size(); i++) {
					if (((PlayListInfo) playListInfos.get(i)).files.size() > 0) {
						updatePlayListItem(i, ((PlayListInfo) playListInfos.get(i)));
					} else {
						// The id is turned into a string by concatenation, because setQueue takes
						// a list of strings.
						deletePlayListIds.add(""
								+ ((PlayListInfo)playListInfos.get(i)).id);
					}
				}
				// When any empty list was found, ReloadPlayListTask is posted 300 ms later, so the
				// controller can process the queue before the grid is rebuilt.
				if (deletePlayListIds.size() > 0) {
					playListManager.setQueue(deletePlayListIds);
					postDelayed(
							new ReloadPlayListTask(this), 300L);
				}
			}
			playListGrid.refreshAdapter();
			updateSelectedIndex();//设置当前播放列表
			// Resets this view's own scroll and the grid's page, so a reload always lands on the
			// first page.
			scrollTo(0, 0);
			playListGrid.scrollToFirstPage();
			dismissProgressDialog();
		}
	}

	/**
	 * Only the dialog is shown on the caller's thread; ReloadPlayListTask runs on a new thread.
	 */
	public void refreshInBackground() {
		showProgressDialog();
		new Thread(new ReloadPlayListTask(this)).start();
	}

	/**
	 * Like reloadPlayLists, except that empty user lists are skipped without being queued, the
	 * grid is cleared before the fetch, and the playing index is set after the dialog closes.
	 */
	public void refreshListView() {
		playListGrid.reloadPlaylists();
		playListInfos = playListManager.getPlayLists(false);
		playListGrid.setItemCount(0, ((PlayListInfo) playListInfos.get(0)).files
				.size());
		playListGrid.setItemCount(1, ((PlayListInfo) playListInfos.get(1)).files
				.size());
		playListGrid.setItemCount(2, ((PlayListInfo) playListInfos.get(2)).files
				.size());
		playListGrid.setItemCount(3, ((PlayListInfo) playListInfos.get(3)).files
				.size());

		if (playListInfos == null || playListInfos.size() == 0) {
		} else {
			for (int i = 4; i < playListInfos.size(); i++) {
				if (((PlayListInfo) playListInfos.get(i)).files.size() > 0) {
					updatePlayListItem(i, (PlayListInfo) playListInfos.get(i));
				}
			}
		}
		playListGrid.refreshAdapter();
		scrollTo(0, 0);
		dismissProgressDialog();
		updateSelectedIndex();
	}

	/**
	 * Adds a tile with the list's name, then sets the count at pos from the controller's file list
	 * rather than from playListInfo.files.
	 */
	private void updatePlayListItem(int pos, PlayListInfo playListInfo) {
		playListGrid.addPlaylist(playListInfo.name);
		ArrayList<AudioFile> audioFiles = (ArrayList<AudioFile>) playListManager
				.getPlayListFiles(playListInfo);
		playListGrid.setItemCount(pos, audioFiles.size());

	}

	/**
	 * Checked in priority order: edit mode first, then an open popup menu, and only then the back
	 * listener.
	 */
	public void onBack() {
		if (playListGrid.isEditMode()) {
			if (menuMode == PLS_COMPLETE) {
				reloadPlayLists();
				exitEditMode();
			} else {
				exitEditMode();
			}
		} else if (menuContainer.isShown()) {
			popupMenu.hideMenu();
		} else {
			backListener.onClick(null);
		}
	}

	/**
	 * Returns false when the key was used to leave edit mode; true tells the caller to handle the
	 * key itself.
	 */
	public boolean handleBackKey() {
		boolean b = true;
		if (playListGrid.isEditMode()) {
			exitEditMode();
			b = false;
		}
		return b;
	}


	/**
	 * Built once each; rename and delete come from initEditMenuItems.
	 */
	private void initSelectItems() {
		if (selectAllItem == null) {
			selectAllItem = new ForgeMenuItem(context.getResources()
					.getString(R.string.all_pick),
					R.drawable.forged_menu_selectall_selector,
					new PlayListGlRefreshTask(this));
			selectAllItem.disabledImageResId = R.drawable.forgemenu_selectall_forbidden;
		}
		if (antiSelectItem == null) {
			antiSelectItem = new ForgeMenuItem(context.getResources()
					.getString(R.string.anti_select),
					R.drawable.forged_menu_antiselect_selector,
					new PlayListFooterRefreshTask(this));
			antiSelectItem.disabledImageResId = R.drawable.forged_menu_antiselect_selector_forbid;
		}
	}


	public void setGridListener(ListStateListener listener) {
		playListGrid.setEditModeListener(listener);
	}

	/**
	 * In edit mode, swaps delete for complete (or playback for play list), marks select all with
	 * selectItem, and clears anti-select and rename. onHide does the reverse.
	 */
	@Override
	public void onShow() {
		if (playListGrid.isEditMode()) {
			if (menuMode == DELETE) {
				forgeMenu.moveItem(deleteItem, completeItem);
			} else if (menuMode == PLS_COMPLETE) {
				forgeMenu.moveItem(playbackItem, playListItem);
			}
			forgeMenu.selectItem(selectAllItem);
			forgeMenu.clearItem(antiSelectItem);
			forgeMenu.clearItem(renameItem);
		}
	}

	/**
	 * Rename gets selectItem only when the grid reports exactly one user play list; any other
	 * count clears it.
	 */
	@Override
	public void onHide() {
		if (playListGrid.isEditMode()) {
			if (menuMode == DELETE) {
				forgeMenu.moveItem(completeItem, deleteItem);
			} else if (menuMode == PLS_COMPLETE) {
				forgeMenu.moveItem(playListItem, playbackItem);
			}
			forgeMenu.clearItem(selectAllItem);
			forgeMenu.selectItem(antiSelectItem);
			if (playListGrid.getUserPlaylistCount() == 1) {
				forgeMenu.selectItem(renameItem);
			} else {
				forgeMenu.clearItem(renameItem);
			}

		}
	}

	/**
	 * Example: position 1 gives rename selectItem, position 3 clears it. Select all and
	 * anti-select are both marked in either case.
	 */
	@Override
	public void onIndexChanged(final int position) {
		if (playListGrid.isEditMode()) {
			if (menuMode == DELETE) {
				forgeMenu.moveItem(completeItem, deleteItem);
			} else if (menuMode == PLS_COMPLETE) {
				forgeMenu.moveItem(playListItem, playbackItem);
			}
			forgeMenu.selectItem(selectAllItem);
			forgeMenu.selectItem(antiSelectItem);
			if (position == 1) {
				forgeMenu.selectItem(renameItem);
			} else {
				forgeMenu.clearItem(renameItem);
			}

		}
	}



	public void setPageListener(ListDeletionListener pageListener) {
		this.pageListener = pageListener;
	}

	public void onDismiss() {
		dismissProgressDialog();

	}

	
	/**
	 * Releases the child views, then unregisters both receivers while context is still set, and
	 * nulls context afterwards. After this call, methods that use context or the grid without a
	 * null check throw.
	 */
	@Override
	public void cleanup() {
		if(addView!=null){
			addView.cleanup();
			addView = null;
		}
		if(sortView!=null){
			sortView.cleanup();
			sortView = null;
		}
		if(refreshView!=null){
			refreshView.cleanup();
			refreshView = null;
		}
		if(forgeMenu!=null){
			forgeMenu.cleanup();
			forgeMenu = null;
		}
		if(playListGrid!=null){
			playListGrid.cleanup();
			playListGrid = null;
		}
		
		
		unregisterCreateReceiver();
		if (playListModeReceiver != null) {
			context.unregisterReceiver(playListModeReceiver);
			  playListModeReceiver = null;
		}
		if(indicatorNum!=null){
			indicatorNum.cleanup();
			indicatorNum=null;
		}
		
	
		if (popupMenu != null) {
			popupMenu.releaseViews();
			popupMenu = null;
		}
		
		progressDialog = null;
	
		selectAllItem = null;
		antiSelectItem = null;
		
		context = null;
		backListener = null;
		addListener = null;
		contentView = null;
		
		completeItem = null;
		unusedView = null;
		context = null;
		super.cleanup();
	}

	/**
	 * The null check lets the host call this after cleanup without a crash.
	 */
	public void onResume() {
		if (playListGrid != null) {
			playListGrid.onResume();
		}
	}

	public void onPause() {
		if (playListGrid != null) {
			playListGrid.onPause();
		}
	}

	/**
	 * Static entry point that lets helper classes reach the private handler.
	 */
	static void callHandlePlayListType(GLMusicPlayListView view, int type) {
		view.handlePlayListType(type);
	}

	/**
	 * Clears loading so the reload is not blocked. Each type clears the play state, queues list 0
	 * for playback, then reloads the content for that type. A type other than 0 to 2 only clears
	 * loading, and nothing happens while the controller is null.
	 */
	private void handlePlayListType(int type) {
		if (playListManager != null) {
			loading = false;
			switch (type) {
			case 0:
				playListManager.clearPlayState();
				playCurrentList();
				reloadPlayLists();
				break;
			case 1:
				playListManager.clearPlayState();
				playCurrentList();
				reloadSongs();
				break;
			case 2:
				playListManager.clearPlayState();
				playCurrentList();
				reloadAll();
				break;
			}
		}
	}

	/**
	 * Example: list 0 with dbIds 7, 12 and 30 sends data [7, 12, 30] and a data_pos of 7. The
	 * position extra holds a dbId, not an index, and the list id is always 1. An empty list sends
	 * nothing.
	 */
	public void playCurrentList() {
		PlayListInfo playListInfo = (PlayListInfo) playListManager
				.getPlayLists(false).get(0);
		int len = playListInfo.files.size();
		if (len != 0) {
			long[] list = new long[len];
			for (int i = 0; i < len; i++) {
				list[i] = ((AudioFile) playListInfo.files.get(i)).dbId;
			}
			Intent intent = new Intent();
			intent.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			intent.putExtra("musicplayservice_data", list);
			intent.putExtra("musicplayservice_data_pos",
					((AudioFile) playListInfo.files.get(0)).dbId);
			intent.putExtra("musicplayservice_list_id",
					(long) 1);
			intent.putExtra("resend_play_music_message", true);
			context.startService(intent);
		}
	}

	/**
	 * Returns at once; PlayListLoadTask runs on a new thread while the dialog shows.
	 */
	public void reloadSongs() {
		showProgressDialog();
		new Thread(new PlayListLoadTask(this)).start();
	}

	/**
	 * Same pattern as reloadSongs, using PlayListReloadTask.
	 */
	public void reloadAll() {
		showProgressDialog();
		new Thread(new PlayListReloadTask(this)).start();
	}

	/**
	 * Listens for "play_list_mode_action"; cleanup unregisters it.
	 */
	private void initReceiver() {

		playListModeReceiver = new PlayModeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("play_list_mode_action");
		context.registerReceiver(
				playListModeReceiver, filter);
	}

	public boolean getSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	/**
	 * A missing preference reads as 0. Any stored value other than 0 to 2 starts nothing but still
	 * leaves loading set.
	 */
	public void startLoad() {
		if (!loading) {
			loading = true;
			SharedPreferences sharedPreference = getContext()
					.getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
			int type = sharedPreference.getInt(
					"media_play_list_type", 0);
			switch (type) {
			case 0:
				reloadPlayLists();
				break;
			case 1:
				reloadSongs();
				break;
			case 2:
				reloadAll();
				break;
			}
		}
	}

	/**
	 * Clears the guard so startLoad runs even while an earlier load is still marked active.
	 */
	public void reload() {
		loading = false;
		startLoad();
	}

	static void callShowToast(GLMusicPlayListView view, Context context, int resid) {
		view.showToast(context, resid);
	}

	/**
	 * One Toast is kept and reused, so quick repeated calls replace its text instead of queueing
	 * new toasts. The context argument is used only the first time.
	 */
	private void showToast(Context context, int resid) {
		if (toast == null) {
			toast = Toast.makeText(context, resid, 300);
			toast.show();
		}else{
			toast.setText(resid);
			toast.setDuration(300);
			toast.show();
		}
	}

	/**
	 * Only type 0 opens the single-choice activity, with "show_play_list". The popup is hidden for
	 * every type.
	 */
	@Override
	public void onSortClick() {
		SharedPreferences sharedPreference = getContext()
				.getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		int type = sharedPreference.getInt(
				"media_play_list_type", 0);
		switch (type) {
		case 0:
			Intent intent1 = new Intent(context,
					SiglechoiceAcitivity.class);
			intent1.putExtra("single_chioce_acitivity_key",
					"show_play_list");
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent1);
			break;
		case 1:
			showToast(context,R.string.no_long_click);
			break;
		case 2:
			showToast(context,R.string.no_long_click);
			break;
		}
		popupMenu.hideMenu();
	}

	/**
	 * Same create path as setPlayMode, but without its edit-mode check, and the receiver is
	 * registered before the dialog activity starts.
	 */
	@Override
	public void onAddListClick() {

		SharedPreferences sharedPreference = getContext()
				.getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		int type = sharedPreference.getInt(
				"media_play_list_type", 0);
		switch (type) {
		case 0:
			PlayListInfo playListInfo = (PlayListInfo) playListManager
					.getPlayLists(false).get(0);

			if (playListInfo.files.size() <= 0) {
				showToast(context,R.string.there_is_no_music);
			} else {
				registerCreateReceiver();
				Intent intent = new Intent(context,
						DialogActivity.class);
				intent.putExtra("create_file", getResources().getString(R.string.add_list));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
				((MainActivity) context).mDontQuitFlag = true;
			}

			break;
		case 1:
			showToast(context,R.string.no_long_click);
			break;
		case 2:
			showToast(context,R.string.no_long_click);
			break;
		}
		popupMenu.hideMenu();
	}

	@Override
	public void onSettingClick() {
		popupMenu.hideMenu();
	}

	

	/**
	 * Re-anchors the menu container at the top bar's bottom-right corner on every layout pass, so
	 * it follows size changes.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		menuContainer.setAnchorLocation(new int[]{topLayout.getRight(),topLayout.getBottom()});
	}

	/**
	 * Does nothing until lists, grid and controller all exist. It finds the list whose id equals
	 * the controller's service position and marks that index as playing.
	 */
	public void updateSelectedIndex() {

		if (playListInfos != null && playListGrid != null && playListManager != null) {
			SharedPreferences sharedPreference = getContext()
					.getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
			int type = sharedPreference.getInt(
					"media_play_list_type", 0);
			if (type == 0) {
				// Example: ids [10, 11, 12, 13, 20] and service position 12 give index 2. With no
				// match, the index ends at the list size, 5 here.
				int i = 0;
				Iterator iterator = playListInfos.iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					PlayListInfo playListInfo = (PlayListInfo) iterator.next();
					if (playListInfo.id == playListManager.getServicePosition()) {
						break;
					}
					i++;
				} while (true);
				playListGrid.setPlayingIndex(i);
			} else {
				PlayListInfo playListInfo = (PlayListInfo) playListManager
						.getPlayLists(false).get(0);
				PlayListInfo mPlayListInfo = (PlayListInfo) playListManager
						.getPlayLists(false).get(1);
				// Counting starts at 2, so a match at entry k gives index k + 2. A fresh fetch
				// then overrides this with 0 or 1 when entry 0 or entry 1 of the new list has the
				// service position's id.
				int i = 2;
				Iterator iterator = playListInfos.iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					PlayListInfo mP = (PlayListInfo) iterator.next();
					if (mP.id == playListManager.getServicePosition()) {
						break;
					}
					i++;
				} while (true);

				if (playListInfo.id == playListManager.getServicePosition()) {
					i = 0;
				}

				if (mPlayListInfo.id == playListManager.getServicePosition()) {
					i = 1;
				}

				playListGrid.setPlayingIndex(i);
			}
			// The redraw is posted 100 ms later rather than run at once.
			postDelayed(new PlayListRedrawTask(this), 100L);
		}
	}
}
