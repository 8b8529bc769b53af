/*
 * A frame that hosts a MusicChooseListView with a title, back, add and more buttons and a bottom
 * AndroidForgeMenu. It runs the edit flows over that list: deleting, adding local files, and
 * completing a reordered list. It is both the list's item listener and its selection listener, so
 * every selection dispatch calls back into onPlayAll, onCancel or onItemSelected, which change and
 * enable menu items according to menuMode and deleteMode. Menu items are built lazily by the
 * ensure methods and reused across flows. Playlist and favorite changes go through
 * MusicPlayerController, and broadcast receivers registered on the hosting activity stay live
 * until unregisterReceivers.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.androidversion.AndroidForgeMenu;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicChoosenView extends FrameLayout
        implements
            AdapterView.OnItemLongClickListener,
            AudioFileListener,
            ChoosenActionListener {

    View moreButton;
    View addButton;
    /**
     * Set by hideAddButton and never cleared here. While it is true, long presses don't open the
     * delete menu and the add buttons aren't toggled.
     */
    private boolean addDisabled;

    /**
     * Values of menuMode; they decide what back does and how the selection callbacks treat the
     * menu.
     */
    private final static int DONE = 1, DELETE = 2, SORT = 3,
            RESORT_DELETED_LIST = 4;
    private ImageView dashView;
    MusicChooseListView chooseList;
    private AndroidForgeMenu forgeMenu;
    private ForgeMenuItem selectAllItem;
    private ForgeMenuItem antiSelectItem;
    private ForgeMenuItem deleteItem;
    private ForgeMenuItem completeItemMode1;
    private ForgeMenuItem completeItemMode4;
    private ForgeMenuItem completeItemDelete;
    private TextView titleView;
    int menuMode;
    int position;
    /**
     * The same object as the list view's file list, so files appended here appear in the list.
     */
    List currentList;
    private View contentView;
    MusicListActivity activity;
    private ProgressDialog loadingDialog;
    /**
     * The playlist being shown; the values 1 and 5 get special handling in long press, delete mode
     * and file removal.
     */
    long playListId;

    private boolean deleteMode;
    private ForgeMenuItem deleteFavoriteItem;
    private Toast toast;
    View backButton;
    MusicPlayerController dataManager;

    private BroadcastReceiver loadingFinishReceiver;
    private BroadcastReceiver deleteDialogReceiver;
    private BroadcastReceiver playListModeReceiver;

    /**
     * Set when the user backs out of the RESORT_DELETED_LIST flow.
     */
    public boolean changed;

    public MusicChoosenView(Context context,
            MusicPlayerController musicDataManager) {
        super(context);
        // The context must be a MusicListActivity, or the cast throws.
        activity = (MusicListActivity) context;
        // Assigned before initViews, which hands dataManager on to the list view.
        this.dataManager = musicDataManager;
        initViews();
        registerLoadingReceiver();
        registerDeleteReceiver();

    }

    /**
     * Leaves activity and dataManager null and registers no receivers, so the methods that use
     * them only work after the other constructor.
     */
    public MusicChoosenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and then added, so the layout's views become findable through
        // this frame.
        contentView = inflater.inflate(R.layout.music_choosen_list, null);
        addView(contentView);

        chooseList = (MusicChooseListView) contentView
                .findViewById(R.id.music_choose_list_listview);
        chooseList.setItemListener(this);

        View more = contentView.findViewById(R.id.music_choose_list_more);
        more.setOnClickListener(new PlayListFileClickListener(this));

        forgeMenu = (AndroidForgeMenu) contentView
                .findViewById(R.id.music_choose_list_forgemenu);
        forgeMenu.setVisibility(View.GONE);

        // findViewById on this frame works here because contentView was added above.
        titleView = (TextView) findViewById(R.id.music_choose_list_title);
        moreButton = findViewById(R.id.music_choose_list_more);

        backButton = findViewById(R.id.music_choose_list_back);
        addButton = findViewById(R.id.music_choose_list_add);
        // The empty areas around the back, more and add buttons each get a touch forwarder built
        // with this view and that area.
        View blankBlock = findViewById(R.id.music_choose_list_back_area);
        blankBlock.setOnTouchListener(new ListTouchForwarder(this, blankBlock));
        blankBlock = contentView.findViewById(R.id.music_choose_list_more_area);
        blankBlock
                .setOnTouchListener(new PlayingTouchForwarder(this, blankBlock));
        blankBlock = contentView.findViewById(R.id.music_choose_list_add_area);
        blankBlock.setOnTouchListener(new ItemTouchForwarder(this, blankBlock));

        dashView = (ImageView) findViewById(R.id.music_choose_list_dash);
        chooseList.setOnItemLongClickListener(this);

        backButton.setOnClickListener(new ClearClickListener(this));
        addButton.setOnClickListener(new ChoosenViewClickListener(this));

        chooseList.setDataManager(dataManager);
        chooseList.setSelectionListener(this);
    }

    public void refreshPlayList() {
        if (dataManager != null) {
            // Takes the second playlist as the favorites list and rebuilds the list view's
            // per-file membership map from it, so at least two playlists are needed.
            ArrayList list = dataManager.getPlayLists(false);
            favoritePlayList = (PlayListInfo) list.get(1);
            chooseList.setPlayList(favoritePlayList);
        }
    }

    private void showDeleteMenu() {
        // Set before refreshMenus, because the selection dispatch it may trigger reads menuMode in
        // the callbacks.
        menuMode = DELETE;
        ensureDeleteMenus();
        forgeMenu.removeAllItems();
        forgeMenu.addMenuItem(selectAllItem);
        forgeMenu.addMenuItem(antiSelectItem);
        forgeMenu.addMenuItem(deleteItem);
        refreshMenus();
        chooseList.refreshAdapter();
    }

    private void ensureDeleteMenus() {
        ensureSelectMenus();
        // Items are built once and reused. The two delete items differ only in their runnable, and
        // deleteMode picks which one the menu shows.
        if (deleteItem == null) {
            deleteItem = new ForgeMenuItem(getContext().getResources()
                    .getString(R.string.delete),
                    R.drawable.forged_menu_delete_selector,
                    new DeleteDialogRunnable(this));
            deleteItem.disabledImageResId = R.drawable.forgemenu_delete_forbbiden;
        }

        /* 区分删除模式 */
        if (deleteFavoriteItem == null) {
            deleteFavoriteItem = new ForgeMenuItem(activity.getResources()
                    .getString(R.string.delete),
                    R.drawable.forged_menu_delete_selector,
                    new DeleteDialogModeRunnable(this));
            deleteFavoriteItem.disabledImageResId = R.drawable.forgemenu_delete_forbbiden;
        }

        if (completeItemDelete == null) {
            completeItemDelete = new ForgeMenuItem(getContext().getResources()
                    .getString(R.string.complete),
                    R.drawable.forged_menu_ok_selector,
                    new ChoosenRefreshRunnable(this));
        }
    }

    public void playSelected() {
        // Sends every file in playlist 0 to the playback service, starting at its first file; an
        // empty list sends nothing.
        int size = ((PlayListInfo) dataManager.getPlayLists(false).get(0)).files
                .size();
        if (size == 0) {
            return;
        }
        PlayListInfo playList = (PlayListInfo) dataManager.getPlayLists(false)
                .get(0);
        long[] selectedFiles = new long[size];
        for (int i = 0; i < size; i++) {
            selectedFiles[i] = ((AudioFile) playList.files.get(i)).dbId;
        }
        Intent intent = new Intent();
        intent.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
        intent.putExtra("musicplayservice_data", selectedFiles);
        intent.putExtra("musicplayservice_data_pos",
                ((AudioFile) playList.files.get(0)).dbId);
        intent.putExtra("musicplayservice_list_id", 1l);
        intent.putExtra("resend_play_music_message", true);
        activity.startService(intent);

    }

    private void registerDeleteReceiver() {
        deleteDialogReceiver = new MusicDeleteReceiver(this);
        // Listens for the delete-dialog action broadcast until unregisterReceivers releases it.
        IntentFilter filter = new IntentFilter("delet_dialog_action");
        activity.registerReceiver(deleteDialogReceiver, filter);
    }

    public void refreshMenus() {
        // Select mode is entered only once. Entering it dispatches the selection state, so a
        // callback has already adjusted the menu items before the menu is shown.
        if (!chooseList.isSelectMode()) {
            hideAddButtons();
            chooseList.enterSelectMode();
        }
        forgeMenu.show();
    }

    public void hideAddButtons() {
        // While addDisabled is set, neither button is hidden; showAddButtons still always shows
        // the more button.
        if (!addDisabled) {
            addButton.setVisibility(View.GONE);
            addButton.setClickable(false);
            moreButton.setVisibility(View.GONE);
            moreButton.setClickable(false);
        }

    }

    public void showAddButtons() {
        if (!addDisabled) {
            addButton.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            addButton.startAnimation(animation);
            addButton.setClickable(true);
        }
        moreButton.setVisibility(View.VISIBLE);
        AlphaAnimation moreAnimation = new AlphaAnimation(0.0f, 1.0f);
        moreAnimation.setDuration(200);
        moreButton.startAnimation(moreAnimation);
        moreButton.setClickable(true);

    }

    public void cancelEdit() {

        if (chooseList.isSelectMode()) {
            chooseList.exitSelectMode();
            // mode 3: world readable and writable
            int flag = activity.getSharedPreferences("desk", 3).getInt(
                    "media_play_list_type", 0);
            // The add buttons come back only when the stored media_play_list_type is 0.
            if (flag == 0) {
                showAddButtons();
            }
        }
        // The menu is hidden even when select mode was not active.
        forgeMenu.hide();
    }

    public void showCompleteMenu() {
        // Only rebuilds the items; it neither enters select mode nor shows the menu.
        menuMode = RESORT_DELETED_LIST;
        ensureFinishMenu();
        forgeMenu.removeAllItems();
        forgeMenu.addMenuItem(selectAllItem);
        forgeMenu.addMenuItem(antiSelectItem);
        forgeMenu.addMenuItem(completeItemMode4);
    }

    private void ensureFinishMenu() {
        ensureSelectMenus();
        if (completeItemMode4 == null) {
            completeItemMode4 = new ForgeMenuItem(getContext().getResources()
                    .getString(R.string.complete),
                    R.drawable.forged_menu_ok_selector, new RefreshRunnable(
                            this));
        }
    }

    public void setMusicList(ArrayList list) {
        chooseList.setMusicList(list);
    }

    public void refreshListView() {
        chooseList.refreshAdapter();
    }

    public void setSortMode() {
        menuMode = SORT;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showAddMenu() {

        forgeMenu.removeAllItems();
        ensureDoneMenu();
        forgeMenu.addMenuItem(selectAllItem);
        forgeMenu.addMenuItem(antiSelectItem);
        forgeMenu.addMenuItem(completeItemMode1);
        // Set before refreshMenus and the explicit dispatch so that the callbacks see the DONE
        // mode.
        menuMode = DONE;
        currentList = chooseList.getMusicList();
        // A snapshot of the list before local files are appended; handleBack in DONE mode restores
        // the list from it.
        originalList = new ArrayList<AudioFile>();
        originalList.addAll(currentList);

        int beforeSize = currentList.size();
        ArrayList allFiles = dataManager.queryLocalFiles(false);
        ArrayList filesToRemove = new ArrayList();

        // Drops local files whose dbId is already listed. Example: list [A, B, C] and local files
        // [A, B, D, E] append D and E, giving [A, B, C, D, E].
        for (int i = 0; i < allFiles.size(); i++) {
            AudioFile file = (AudioFile) allFiles.get(i);
            for (int k = 0; k < currentList.size(); k++) {
                if (file.dbId == ((AudioFile) currentList.get(k)).dbId) {
                    filesToRemove.add(file);
                }
            }
        }

        allFiles.removeAll(filesToRemove);

        currentList.addAll(allFiles);
        // When select mode isn't active yet, refreshMenus enters it. Its dispatch finds nothing
        // checked and so empties the check map before the range below is toggled.
        refreshMenus();
        // Toggles the original entries on: in the example, positions 0 to 2 become checked and the
        // dispatch reports onItemSelected(3). Toggling relies on those positions being unchecked.
        // An empty original list gives selectRange(0, -1), which checks nothing.
        chooseList.selectRange(0, beforeSize - 1);
        chooseList.dispatchSelectionState();
        chooseList.refreshAdapter();
    }

    List originalList;

    private void ensureDoneMenu() {
        ensureSelectMenus();
        if (completeItemMode1 == null) {
            completeItemMode1 = new ForgeMenuItem(getContext().getResources()
                    .getString(R.string.complete),
                    R.drawable.forged_menu_ok_selector, new AddMusicRunnable(
                            this));
        }
    }

    /**
     * The select-all and invert items are shared by the delete, add and complete menus, and each
     * has a disabled icon.
     */
    private void ensureSelectMenus() {
        if (selectAllItem == null) {
            selectAllItem = new ForgeMenuItem(activity.getResources()
                    .getString(R.string.all_pick),
                    R.drawable.forged_menu_selectall_selector,
                    new ReloadRunnable(this));
            selectAllItem.disabledImageResId = R.drawable.forgemenu_selectall_forbidden;
        }

        if (antiSelectItem == null) {
            antiSelectItem = new ForgeMenuItem(activity.getResources()
                    .getString(R.string.anti_select),
                    R.drawable.forged_menu_antiselect_selector,
                    new ResetRunnable(this));
            antiSelectItem.disabledImageResId = R.drawable.forged_menu_antiselect_selector_forbid;
        }
    }

    public void reloadPlayList() {
        // A null result leaves the shown list as it was. Otherwise the files are replaced,
        // favorite membership is recomputed and the adapter is refreshed.
        PlayListInfo playList = dataManager
                .findPlayList(playListId, true);

        if (playList != null) {
            chooseList.setMusicList(playList.files);
            refreshPlayList();
            chooseList.refreshAdapter();
        }
    }

    public void setPlayListId(long id) {
        this.playListId = id;
    }

    public void dismissLoading() {
        // Cancelled and then cleared, so a second call does nothing.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    private void registerLoadingReceiver() {
        // Listens for the Loading_Finish broadcast until unregisterReceivers releases it.
        loadingFinishReceiver = new LoadingFinishReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Loading_Finish");
        activity.registerReceiver(loadingFinishReceiver, filter);
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position,
            long id) {
        boolean result = false;
        // mode 3: world readable and writable
        int flag = activity.getSharedPreferences("desk", 3).getInt(
                "media_play_list_type", 0);
        // Outside select mode, a long press opens the delete menu, first toggling the pressed item
        // when the stored media_play_list_type is not 0. With addDisabled set, nothing happens in
        // this branch.
        if (!chooseList.isSelectMode()) {
            if (!addDisabled) {
                if (flag != 0) {
                    chooseList.toggleSelection(position, true);
                }
                showDeleteMenu();
            }
        }
        // In deleteMode the pressed item is toggled and the favorites delete menu is built.
        if (deleteMode) {
            chooseList.toggleSelection(position, true);
            enterDeleteMode();
        }
        // The press counts as handled only for playlist 1 or a non-zero list type.
        if (playListId == 1l || flag != 0) {
            result = true;
        }
        return result;
    }

    private void enterDeleteMode() {
        // Same as showDeleteMenu but with deleteFavoriteItem; playlist 1 also loses its more
        // button.
        menuMode = DELETE;
        ensureDeleteMenus();
        forgeMenu.removeAllItems();
        forgeMenu.addMenuItem(selectAllItem);
        forgeMenu.addMenuItem(antiSelectItem);
        forgeMenu.addMenuItem(deleteFavoriteItem);
        if (playListId == 1l) {
            hideMoreButton();
        }
        refreshMenus();
        chooseList.refreshAdapter();

    }

    public void handleBack() {
        if (chooseList.isSelectMode()) {
            // What back does depends on the active flow. DELETE clears the selection and leaves
            // edit. RESORT_DELETED_LIST marks the list dirty and closes. DONE restores the list
            // from its snapshot. SORT does nothing while selecting.
            if (menuMode == DELETE) {
                chooseList.deselectAll(false);
                cancelEdit();
            } else if (menuMode == RESORT_DELETED_LIST) {
                dataManager.setListDirty(true);
                changed = true;
                activity.finishWithResult();
            } else if (menuMode == DONE) {
                chooseList.deselectAll(false);
                // Clears and refills the same list object the view holds, dropping the appended
                // local files, then releases the snapshot.
                chooseList.clearMusicList();
                chooseList.getMusicList().addAll(originalList);
                originalList.clear();
                originalList = null;
                cancelEdit();
            }
        } else {
            activity.finishWithResult();
        }
    }

    /**
     * Turns off the add flows for the life of this view, since nothing here clears the flag again.
     */
    public void hideAddButton() {
        addButton.setVisibility(View.GONE);
        addButton.setClickable(false);
        addDisabled = true;
    }

    public void hideMoreButton() {
        moreButton.setVisibility(View.GONE);
        moreButton.setClickable(false);
    }

    /**
     * Called when nothing is checked. In DELETE mode, moveItem goes from the delete item matching
     * deleteMode to the complete item, so the menu offers finishing instead of deleting nothing.
     * Select-all is enabled and invert is disabled.
     */
    @Override
    public void onPlayAll() {
        if (chooseList.isSelectMode()) {
            if (menuMode == DELETE) {
                if (deleteMode) {
                    forgeMenu.moveItem(deleteFavoriteItem, completeItemDelete);
                } else {
                    forgeMenu.moveItem(deleteItem, completeItemDelete);
                }
            } else if (menuMode != RESORT_DELETED_LIST) {
            }
            forgeMenu.enableItem(selectAllItem);
            forgeMenu.disableItem(antiSelectItem);
        }
    }

    /**
     * Called when every item is checked. In DELETE mode, moveItem goes from the complete item back
     * to the matching delete item. Select-all is disabled and invert is enabled.
     */
    @Override
    public void onCancel() {
        if (chooseList.isSelectMode()) {
            if (menuMode == DELETE) {
                if (deleteMode) {
                    forgeMenu.moveItem(completeItemDelete, deleteFavoriteItem);
                } else {
                    forgeMenu.moveItem(completeItemDelete, deleteItem);
                }
            } else if (menuMode != RESORT_DELETED_LIST) {
            }
            forgeMenu.disableItem(selectAllItem);
            forgeMenu.enableItem(antiSelectItem);
        }

    }

    /**
     * Called when some but not all items are checked. The matching delete item is restored in
     * DELETE mode, and both select items are enabled.
     */
    @Override
    public void onItemSelected(int count) {
        if (chooseList.isSelectMode()) {
            if (menuMode == DELETE) {
                if (deleteMode) {
                    forgeMenu.moveItem(completeItemDelete, deleteFavoriteItem);
                } else {
                    forgeMenu.moveItem(completeItemDelete, deleteItem);
                }
            } else if (menuMode != RESORT_DELETED_LIST) {
            }
            forgeMenu.enableItem(selectAllItem);
            forgeMenu.enableItem(antiSelectItem);
        }

    }

    public void clearPlayingId() {
        chooseList.clearPlayingId();
    }

    public void setPlayingId(long id) {
        chooseList.setPlayingId(id);
    }

    PlayListInfo favoritePlayList;

    public void markDeleteMode() {
        this.deleteMode = true;
    }

    @Override
    public void onFileChanged(AudioFile file, int position) {
        // A tap in normal mode closes the activity with the tapped position.
        activity.finishWithMusicAt(position);
    }

    @Override
    public void onFileAdded(AudioFile file) {
        // Adds the file to the favorites playlist by dbId. Playback flags are refreshed only when
        // the controller's current position is 5, and a toast naming the file follows.
        dataManager.addFilesToList(favoritePlayList.id,
                new long[]{file.dbId});
        if (dataManager.getCurrentPosition() == 5l) {
            this.updateFavoriteState(true, file);
        }
        showAddedToast(file);
    }

    private void showAddedToast(AudioFile file) {
        // One Toast is reused, so a new message replaces the previous text.
        if (toast == null) {
            toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        }
        toast.setText(new StringBuilder(String.valueOf(file.displayName))
                .append(activity.getResources()
                        .getString(R.string.add_to_favorate)));
        toast.show();
    }

    private void updateFavoriteState(boolean add, AudioFile file) {
        boolean listChanged = false;
        boolean songChanged = false;
        // listChanged is true whenever the current position equals the favorites id; songChanged
        // is set only when removing the file now playing. Example: removing dbId 42 while it plays
        // from favorites reports (true, true), while adding it reports (true, false).
        if (dataManager.getCurrentPosition() == favoritePlayList.id) {
            listChanged = true;
            if (!add && (file.dbId == dataManager.getCurrentFileId())) {
                songChanged = true;
            }
        }
        activity.markMusicChanged(listChanged, songChanged);
    }

    @Override
    public void onFileRemoved(AudioFile file) {
        // Removal happens first, so the size check below counts the favorites list without this
        // file.
        dataManager.removeFilesFromList(favoritePlayList.id,
                new long[]{file.dbId});
        if (dataManager.getCurrentPosition() == 5l) {
            if (dataManager.getCurrentFileId() == file.dbId) {
                // If the removed file was playing from list 5, playback moves to all music when
                // list 5 is now empty, and otherwise plays list 5.
                if (dataManager.getFileIdsInList(5l).size() <= 0) {
                    dataManager.playAll();
                } else {
                    dataManager.playList(5l);
                    
                }
            }
        }
        // A shown list 5 is reloaded so the removed file disappears.
        if (playListId == 5l) {
            reloadPlayList();
        }
        updateFavoriteState(false, file);

        showRemovedToast(file);

    }

    private void showRemovedToast(AudioFile file) {
        if (toast == null) {
            toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        }
        toast.setText(new StringBuilder(String.valueOf(file.displayName))
                .append(activity.getResources()
                        .getString(R.string.delete_from_favorate)));
        toast.show();
    }

    public void unregisterReceivers() {
        // Each receiver is unregistered and its field nulled, so a repeated call skips it.
        if (deleteDialogReceiver != null) {
            activity.unregisterReceiver(deleteDialogReceiver);
            deleteDialogReceiver = null;
        }

        if (playListModeReceiver != null) {
            activity.unregisterReceiver(playListModeReceiver);
            playListModeReceiver = null;
        }

        if (loadingFinishReceiver != null) {
            activity.unregisterReceiver(loadingFinishReceiver);
            loadingFinishReceiver = null;
        }

    }

    final void registerModeReceiver() {
        // Registers at most once, until unregisterReceivers clears the field.
        if (playListModeReceiver != null) {
            return;
        }
        playListModeReceiver = new PlayListModeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("play_list_mode_action");
        activity.registerReceiver(playListModeReceiver, filter);
    }

}
