/*
 * Lists each folder that holds audio in the external media store and lets the user mark folders to
 * skip when scanning. loadFolders turns the paths from queryMusicFolders into FileSelector
 * entries, each marked from the "ignore" preferences under its full path. The list is then handed
 * to FolderListAdapter. A tap flips an entry's flag, persists it through
 * MusicPrefs.setIgnoreFolder and notifies the adapter to redraw.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPrefs;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.CursorHelper;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MediaQueryHelper;

import java.util.ArrayList;

public class IgnoreScanActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private Button backButton;
	private ListView folderList;
	private FolderListAdapter folderAdapter;
	private ArrayList<FileSelector> folders;
	private SharedPreferences ignorePrefs;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.ignore_scan_folder);
		ignorePrefs = this.getSharedPreferences("ignore", 3);
		folders = loadFolders();
		folderAdapter = new FolderListAdapter(getApplicationContext(), folders);
		backButton = (Button) findViewById(R.id.scan_view_back);
		folderList = (ListView) findViewById(R.id.scan_view_list);
		folderList.setAdapter(folderAdapter);
		backButton.setOnClickListener(this);
		folderList.setOnItemClickListener(this);
	}
	
	/**
	 * Needs ignorePrefs to be set first. Entries are built in query order, then MediaQueryHelper
	 * is initialised before AlbumArtLoader.sortFolderList runs on the list, and that same list
	 * object is returned.
	 */
	public ArrayList loadFolders() {
		ArrayList<FileSelector> selectors = new ArrayList<FileSelector>();
		ArrayList<String> folders = queryMusicFolders();
		FileSelector selector;
		for (int i = 0; i < folders.size(); i++) {
			selector = new FileSelector();
			selector.setFolderPath(folders.get(i));
			selector.setFolderName(getFolderName(folders.get(i)));
			selector.setIsSelect(ignorePrefs.getBoolean(folders.get(i), false));
			selectors.add(selector);
		}
		MediaQueryHelper.init(getApplicationContext());
		AlbumArtLoader.sortFolderList(selectors);
		return selectors;
	}
	
	public ArrayList<String> queryMusicFolders() {
		// Many columns are requested, but only DATA is read below.
		String[] projection = {	
				BaseColumns._ID, 
				MediaStore.Audio.AudioColumns.DATA,
				MediaStore.Audio.AudioColumns.DISPLAY_NAME,
				MediaStore.Audio.AudioColumns.SIZE,
				MediaStore.Audio.AudioColumns.DATE_ADDED,
				MediaStore.Audio.AudioColumns.DATE_MODIFIED,
				MediaStore.Audio.AudioColumns.DURATION,
				MediaStore.Audio.AudioColumns.ARTIST,
				MediaStore.Audio.AudioColumns.ALBUM,
				MediaStore.Audio.AudioColumns.ALBUM_ID,
				MediaStore.Audio.AudioColumns.MIME_TYPE,
				MediaStore.Audio.AudioColumns.TITLE
			};		
		Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		ArrayList<String> folders = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Queries every external audio row with no selection or sort order.
			cursor = getContentResolver().query(mediaUri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String path = CursorHelper.getString(cursor, MediaStore.Audio.AudioColumns.DATA);
					String parentPath = getParentPath(path);
					// On API 17 and above, a path is skipped when it lacks "/storage/sdcard0" but
					// contains "/storage/emulated/legacy". For example,
					// "/storage/emulated/legacy/Music/a.mp3" is skipped and
					// "/storage/sdcard0/Music/a.mp3" is kept. The continue jumps to the while
					// condition, so moveToNext still advances.
					if (Build.VERSION.SDK_INT >= 17) {
						if (!path.trim().contains("/storage/sdcard0")
								&& (path.contains("/storage/sdcard0") ||
									path.contains("/storage/emulated/legacy"))) {
							continue;
						}
					}
					// Deduplicates by a linear scan and keeps each folder's first-seen order.
					if (!folders.contains(parentPath)) {
						folders.add(parentPath);
					}
				} while (cursor.moveToNext());
			}
		} catch(Exception e) {
		} finally {
			// Any exception while reading ends the loop silently; the folders collected so far are
			// returned and the cursor is closed here.
			if (cursor != null) {
				cursor.close();
			}
		}
		return folders;
	}
	
	/**
	 * "/storage/sdcard0/Music/a.mp3" gives "/storage/sdcard0/Music". A path with no slash makes
	 * index -1, and substring throws; queryMusicFolders catches that, which ends its scan.
	 */
	public String getParentPath(String path) {
		int index = path.lastIndexOf("/");
		return path.substring(0, index);
	}
	
	/**
	 * Keeps the leading slash: "/storage/sdcard0/Music" gives "/Music".
	 */
	public String getFolderName(String path) {
		int index = path.lastIndexOf("/");
		int end = path.length();
		return path.substring(index, end);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		boolean current = folders.get(position).getIsSelect();
		if (!current) {
			current = true;
		} else {
			current = false;
		}
		folders.get(position).setIsSelect(current);
		// Stored under the folder's full path, the key loadFolders reads for each entry.
		MusicPrefs.getInstance(this).setIgnoreFolder(folders.get(position).getFolderPath(), current);
		folderAdapter.notifyDataSetChanged();
	}
	
}
