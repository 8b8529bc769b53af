/*
 * A list of audio files with two modes: in mode 0 a tap reports the file and its position to the
 * item listener, and in mode 1 a tap toggles a per-position check flag. After selection changes,
 * dispatchSelectionState counts the checked positions and tells the selection listener whether
 * none, all or some are checked. The file list is exposed by reference and filled in place, so
 * holders of getMusicList see later changes, and adapter refreshes are explicit calls. A second
 * map records, per file id, whether that file is in a given playlist.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicChooseListView extends ListView
        implements
            AdapterView.OnItemClickListener {

    List musicList;
    private MusicChooseListAdapter adapter;
    /**
     * Maps position to Boolean, and a missing key counts as unchecked. Entries follow positions,
     * not files, so they don't move when the list contents change.
     */
    private HashMap checkedMap;

    AudioFileListener itemListener;
    /**
     * 0 is normal mode and 1 is select mode; any other value makes taps do nothing.
     */
    int mode;
    LayoutInflater inflater;

    public MusicChooseListView(Context context) {
        super(context);
        init();
    }

    public MusicChooseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        musicList = new ArrayList<AudioFile>();
        checkedMap = new HashMap();
        adapter = new MusicChooseListAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Copies into the existing list object rather than replacing it, and the adapter is not
     * notified here.
     */
    public void setMusicList(ArrayList list) {
        musicList.clear();
        musicList.addAll(list);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        switch (mode) {
            case 0 :
                handleSingleClick(position);
                break;
            case 1 :
                toggleSelection(position, true);
                break;
            default :
                break;
        }
    }

    /**
     * Passing dispatch false lets batch callers such as selectRange toggle many items without
     * reporting each one.
     */
    public void toggleSelection(int position, boolean dispatch) {
        boolean selected = isChecked(position);
        checkedMap.put(Integer.valueOf(position), Boolean.valueOf(!selected));
        adapter.notifyDataSetChanged();
        if (dispatch) {
            dispatchSelectionState();
        }

    }

    boolean isChecked(int position) {
        Boolean checked = (Boolean) checkedMap.get(Integer.valueOf(position));
        return checked == null ? false : checked.booleanValue();
    }

    public void handleSingleClick(int position) {
        if (itemListener != null) {
            itemListener
                    .onFileChanged((AudioFile) musicList.get(position), position);
        }
    }

    /**
     * The bulk methods change flags only in select mode and don't refresh the adapter; dispatching
     * outside select mode does nothing because dispatchSelectionState returns early.
     */
    public void selectAll(boolean dispatch) {
        if (mode == 1) {
            for (int i = 0; i < musicList.size(); i++)
                checkedMap.put(Integer.valueOf(i), Boolean.valueOf(true));

        }
        if (dispatch) {
            dispatchSelectionState();
        }
    }

    public void deselectAll(boolean dispatch) {
        if (mode == 1) {
            for (int i = 0; i < musicList.size(); i++)
                checkedMap.put(Integer.valueOf(i), Boolean.valueOf(false));

        }

        if (dispatch) {
            dispatchSelectionState();
        }
    }

    public void invertSelection(boolean dispatch) {
        if (mode == 1) {
            for (int i = 0; i < musicList.size(); i++)
                checkedMap.put(Integer.valueOf(i),
                        Boolean.valueOf(!isChecked(i)));
            
        }

        if (dispatch) {
            dispatchSelectionState();
        }
    }

    /**
     * Returns null rather than an empty list when not in select mode; otherwise returns the
     * checked files in list order.
     */
    public ArrayList<AudioFile> getSelectedFiles() {
        if (mode == 1) {
            ArrayList selectedList = new ArrayList();
            int listSize = musicList.size();
            for (int i = 0; i < listSize; i++) {
                if (isChecked(i)) {
                    selectedList.add((AudioFile) musicList.get(i));
                }
            }
            return selectedList;
        } else {
            return null;
        }
    }

    public void setItemListener(AudioFileListener listener) {
        itemListener = listener;
    }

    public void enterSelectMode() {
        // The mode must be 1 before dispatching, or dispatchSelectionState would return without
        // reporting.
        setMode(1);
        dispatchSelectionState();
        refreshAdapter();
    }

    public void exitSelectMode() {
        // Deselect runs before leaving mode 1 because deselectAll only changes flags in that mode.
        deselectAll(false);
        setMode(0);
        refreshAdapter();
    }

    public boolean isSelectMode() {
        return mode == 1 ? true : false;
    }

    public List getMusicList() {
        return musicList;
    }

    /**
     * Toggles rather than sets, with end inclusive: if position 1 is already checked,
     * selectRange(0, 2) leaves 0 and 2 checked and 1 unchecked. It reports nothing, and a start
     * greater than end changes only the mode.
     */
    public void selectRange(int start, int end) {
        setMode(1);
        for (int i = start; i <= end; i++) {
            toggleSelection(i, false);
        }
    }

    public void clearMusicList() {
        musicList.clear();
        refreshAdapter();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    private ChoosenActionListener selectionListener;

    public void setSelectionListener(ChoosenActionListener listener) {
        selectionListener = listener;
    }

    public void dispatchSelectionState() {
        int size = musicList.size();
        // An empty list or normal mode reports nothing.
        if (size == 0 || !isSelectMode()) {
            return;
        }
        Boolean checked;
        int selectedCount = 0;
        for (int i = 0; i < musicList.size(); i++) {
            checked = isChecked(i);
            if (checked == null) {
                checked = false;
            }
            if (checked) {
                selectedCount++;
            }
        }

        // Example with five files: two checked reports onItemSelected(2), five checked reports
        // onCancel, and none checked reports onPlayAll. The none case also empties checkedMap,
        // dropping any stored false entries.
        if (selectedCount == 0) {
            notifyNoneSelected();
            checkedMap.clear();
        } else if (selectedCount == size) {
            notifyAllSelected();
        } else {
            notifySelectedCount(selectedCount);
        }
    }

    private void notifySelectedCount(int count) {
        if (selectionListener != null) {
            selectionListener.onItemSelected(count);
        }
    }

    private void notifyNoneSelected() {
        if (selectionListener != null) {
            selectionListener.onPlayAll();
        }
    }

    private void notifyAllSelected() {
        if (selectionListener != null) {
            selectionListener.onCancel();
        }
    }

    /**
     * -1 marks that no file is playing; setPlayingId narrows the long id to int.
     */
    int playingId = -1;

    public void clearPlayingId() {
        playingId = -1;
    }

    public void setPlayingId(long id) {
        playingId = (int) id;
        adapter.notifyDataSetChanged();
    }

    PlayListInfo playList;

    public void setPlayList(PlayListInfo info) {
        playList = info;
        rebuildSelectionMap();
    }

    HashMap selectionById = new HashMap();
    private MusicPlayerController dataManager;

    public void setDataManager(MusicPlayerController dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Needs playList to be set first, as setPlayList does. Every list file is compared against
     * every playlist file by dbId, so the cost grows with the product of the two sizes. Duplicate
     * ids map to the same value.
     */
    public void rebuildSelectionMap() {
        selectionById.clear();
        int listSize = musicList.size();
        for (int i = 0; i < listSize; i++) {
            AudioFile file = (AudioFile) musicList.get(i);
            boolean checked = false;
            for (int k = 0; k < playList.files.size(); k++) {
                if (file.dbId == ((AudioFile) playList.files.get(k)).dbId) {
                    checked = true;
                    break;
                }
            }
            selectionById.put(file.dbId, checked);
        }

    }
}
