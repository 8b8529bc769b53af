/*
 * Lets the user browse folders under external storage and check some of them, then gathers their
 * audio files into the MusicDataManager database. onFinishInflate lists the storage root with
 * every folder checked. Row clicks descend into a folder, the header toggles every row, and back
 * climbs to the parent. startScan launches FileScanTask and MediaQueryTask on two threads;
 * scanFolderForMusic fills filePaths, queryMediaStore fills mediaFiles, and scanUnknownFiles
 * proceeds once finishedScans reaches 2. Unknown paths go to MediaScannerConnection, matched
 * entries go to syncMediaToDb, and the result is broadcast as scan_file_over_action.
 * bindDialogViews must run before a scan starts.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MediaQueryHelper;

import java.io.File;
import java.util.ArrayList;

/**
*歌曲检索页面
*/

public class ScanView extends RelativeLayout 
implements MediaScannerConnection.MediaScannerConnectionClient, View.OnClickListener, AdapterView.OnItemClickListener{	
	
	//是否全选
	private boolean selectAll;	
	//显示当前目录路径
	private TextView folderNameText;	
	//退出ScanView
	private Button backButton;	
	//返回到父目录
	private Button folderBackButton;	
	//开始搜索
	private Button confirmButton;	
	//自定义选择列表
	private ListView folderListView;	
	//全选列表LinearLayout
	private LinearLayout selectAllLayout;	
	//全选/全不选框
	private ImageView selectAllImage;
		
	//文件root目录
	public static final String rootPath = Environment.getExternalStorageDirectory().getPath();
	//ListView的数据从此ArrayList获得
	ArrayList folderList = new ArrayList();
	//ScanView的消息处理handler
	Handler handler = new ScanViewHandler(this);
	private ArrayList tempList = new ArrayList();
	ArrayList scannedFiles = new ArrayList();
	/**
	 * Paths whose lowercase name contains .mp3, .wav, .mid or .wma are appended here by
	 * scanFolderForMusic. scanUnknownFiles then removes the paths that MediaStore already holds.
	 */
	ArrayList filePaths = new ArrayList();
	/**
	 * AudioFile rows appended by queryMediaStore. scanUnknownFiles matches them against filePaths
	 * by full path.
	 */
	ArrayList mediaFiles = new ArrayList();	
	private FolderListAdapter folderAdapter;
	//当前显示目录
	private String currentFolder;	
	//选中待扫描的文件夹
	private int selectedCount;
	//已经解码的文件数
	private int decodedCount;
	int scanProgress;
	/**
	 * Count of finished media-scanner results. It is reset to 0 before scanFile and shown on the
	 * decode bar.
	 */
	int decodeCount;
	//已经完成的扫描任务
	int finishedScans = 0;
	/**
	 * MediaStore entries whose path equals a scanned file path. They become the new-file list for
	 * syncMediaToDb when not every root folder is selected.
	 */
	ArrayList matchedFiles = new ArrayList();	
	/**
	 * Set true by onMediaScannerConnected, and set false again in stopScan and release.
	 */
	private boolean scannerConnected;
	private MediaScannerConnection scannerConnection;
	/**
	 * A single Toast reused by showToast and showToastText, so a new message updates the existing
	 * toast instead of creating another.
	 */
	private Toast toast;


	public ScanView(Context context) {
		super(context);
	}
	
	public ScanView(Context context, AttributeSet attrs){
		super(context, attrs);		
	}
	
	public ScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The context must be a ScanActivity, or this cast throws. activity is set first because
		// registerRefreshReceiver and listFolders both use it.
		activity = (ScanActivity) getContext();
		registerRefreshReceiver();
		folderNameText = (TextView)findViewById(R.id.scan_view_foldername_back_text);
		folderBackButton = (Button)findViewById(R.id.scan_view_foldername_back);
		backButton = (Button)findViewById(R.id.scan_view_back);
		confirmButton = (Button)findViewById(R.id.scan_view_button);
		folderListView = (ListView)findViewById(R.id.scan_view_list);
		selectAllLayout=(LinearLayout)findViewById(R.id.scan_view_all);
		selectAllImage=(ImageView)findViewById(R.id.scan_view_all_select);
		folderList.clear();
		// The first listing starts with every root folder checked and the header in the checked
		// state.
		selectAll = true;
		folderList.addAll(listFolders(rootPath, selectAll));
		updateSelectAll(selectAll);
		folderAdapter = new FolderListAdapter(getContext(), folderList, this);
		setFolderAdapter(folderAdapter);
		currentFolder = rootPath;
		folderNameText.setText(rootPath);
  	    scannerConnected = false;
	    // The connection is asynchronous; scannerConnected turns true only when
	    // onMediaScannerConnected is called back.
	    scannerConnection = new MediaScannerConnection(activity, this);
	    scannerConnection.connect();
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
		folderBackButton.setOnClickListener(this);
		folderListView.setOnItemClickListener(this);
	}
	

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.scan_view_back:{
				activity.exitScan();
			} break;
			case R.id.scan_view_foldername_back:{
				// Stops at the storage root so the browser never climbs above it.
				if(!currentFolder.equals(rootPath)){
					goToParentFolder();
				}
			} break;
			case R.id.scan_view_button:{
				startScan(rootPath);
			} break; 
			case R.id.scan_view_all: {
			    // Toggling the header rebuilds the current folder's rows with every item in the
			    // new state, which replaces any per-row checks.
			    selectAll = !selectAll;
			    updateSelectAll(selectAll);
			    folderList.clear();
			    folderList.addAll(listFolders(currentFolder, selectAll));
			    refreshList();
			} break;	
		}		
	}	
	
	public void setFolderAdapter(FolderListAdapter adapter) {
		if(folderListView != null) {
			folderListView.setAdapter(adapter);
		}
	}
	
	/**
	 * Returns one FileSelector for each entry under folderPath that is not a regular file and
	 * whose name does not start with a dot, each checked according to select. For example, a root
	 * holding Music, .thumbs and song.mp3 yields only Music. A path that is not a directory, or
	 * one whose listing fails, gives an empty list. The unreadable-listing case returns before
	 * sorting.
	 */
	public ArrayList listFolders(String folderPath, boolean select){
		File folder = new File(folderPath);	
		ArrayList files = new ArrayList();
		if(folder.isDirectory()){
			File[] listFiles = folder.listFiles();
			if(listFiles == null) 
			    return files;
			for(int i = 0; i < listFiles.length; i++){
				if(!listFiles[i].isFile() && !listFiles[i].getName().subSequence(0, 1).equals(".")){
					FileSelector selector = new FileSelector();
					selector.setFolderPath(listFiles[i].getAbsolutePath());
					selector.setFolderName(listFiles[i].getName());
					selector.setIsSelect(select);
					files.add(selector);		
				}
			}
		}
		MediaQueryHelper.init(activity);
        AlbumArtLoader.sortFolderList(files);
        return files;
	}
	
	/**
	 * Keeps the selectAll field and the header icon in step; most callers pass selectAll itself.
	 */
	public void updateSelectAll(boolean select) {
		if(select) {
			selectAll = true;
			selectAllImage.setImageResource(R.drawable.scan_view_select);
		} else {
			selectAll = false;
			selectAllImage.setImageResource(R.drawable.scan_view_unselect);
		}
	}
	

	/**
	 * Entering a folder passes the clicked row's check state down: its subfolders are listed all
	 * checked or all unchecked. For example, tapping a checked Music folder that holds Pop and
	 * Rock shows both checked. A folder with no listable subfolders is not entered, but the header
	 * still takes the row's state.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) { 
		FileSelector selector = (FileSelector) folderList.get(position);
		String path = selector.getFolderPath();
		if(selector.getIsSelect()) {
		    selectAll = true;
		    updateSelectAll(selectAll);
		} else {
			selectAll = false;
			updateSelectAll(selectAll);
		}
		File file = new File(path);
		if(file.isDirectory()){
			ArrayList childs = listFolders(path, selectAll);
			if(childs.size() > 0){
				currentFolder = path;
				folderNameText.setText(path);
				folderList.clear();
				folderList.addAll(listFolders(path, selectAll));
				refreshList();
			}
		}
	}
	
	private void refreshList() {		
		// folderList is the same list the adapter was built with, so this mainly triggers the
		// redraw.
		folderAdapter.setFiles(folderList);
		folderAdapter.notifyDataSetChanged();
	}
	
	/**
	 * While the progress dialog is showing, back stops the scan. Otherwise it exits at the root or
	 * climbs one level. It always reports the key as handled.
	 */
	public boolean handleBackPressed() {
		if(dialogContainer.getVisibility() == View.VISIBLE){
			stopScan();
		}else{
			if(currentFolder.toLowerCase().equals(rootPath)){			
				activity.exitScan();
			} else {
				goToParentFolder();
			}
		}
		return true;
	}
	
	/**
	 * The parent's rows are listed unchecked and the header is cleared, so earlier checks at that
	 * level are not restored.
	 */
	public void goToParentFolder() {
		selectAll = false;
		updateSelectAll(selectAll);
		File file = new File(currentFolder);
		currentFolder = file.getParent();
		folderNameText.setText(currentFolder);
		folderList.clear();
		folderList.addAll(listFolders(currentFolder, selectAll));
		refreshList();
	}
		
	/**
	 * Set true by startScan and cleared by stopScan and release; stopScan acts only while it is
	 * set.
	 */
	private boolean scanning;
	/**
	 * Ensures the matching step in scanUnknownFiles runs once per scan even if it is called again.
	 * startScan resets it.
	 */
	private boolean decodeStarted;
	/**
	 * Set from the context in onFinishInflate; broadcasts, services, receivers and queries all go
	 * through it.
	 */
	ScanActivity activity;	
	public static final int MODE_ONE_KEY_SCAN = 0;
	public static final int MODE_CUSTOM_SCAN = 1;
	int mode;

	public void setMode(int scanMode) {
		mode = scanMode;
	}

	//一键扫描: the whole storage, every folder checked
	public void startOneKeyScan() {
		setMode(MODE_ONE_KEY_SCAN);
		currentFolder = rootPath;
		folderNameText.setText(rootPath);
		// This sets selectAll before listFolders reads it, so every root folder is checked and
		// startScan counts them all.
		updateSelectAll(true);
		folderList.clear();
		folderList.addAll(listFolders(rootPath, selectAll));
		refreshList();
		startScan(rootPath);
	}
	
	//退出音乐检索
	public void stopScan(){
		// Setting scanStopped keeps sendScanOverBroadcast from also reporting success after the
		// stop broadcast has gone out.
		if(scanning){
			scanning = false;
			scanStopped = true;
			Intent intent = new Intent("scan_file_over_action");
			intent.putExtra("scan_file_stop", true);
			activity.sendBroadcast(intent);
			dialogContainer.setVisibility(View.GONE);
			scannerConnected = false;
	        scannerConnection.disconnect();
			activity.exitScan();
		}
	}	
	
	//扫描是否被手动停止
	private boolean scanStopped;
	/**
	 * The same action carries either the stop extra (from stopScan) or the success extra (from
	 * here), so receivers tell the two cases apart by the extra.
	 */
	public void sendScanOverBroadcast(){
		//未被手动停止时，广播扫描正常结束
		if(!scanStopped){
			Intent intent = new Intent();
			intent.setAction("scan_file_over_action");
			intent.putExtra("scan_file_over_success", true);
			activity.sendBroadcast(intent);
		}
	}
	
	//扫描对话框动画
	private ScanViewDialogContainer dialogContainer;
	ProgressBar sdProgress;
	ProgressBar decodeProgress;
	ProgressBar dataProgress;
	
	ImageView sdSuccess;
	ImageView decodeSuccess;
	ImageView dataSuccess;
	
	RotateProgressView sdRotate;
	RotateProgressView decodeRotate;
	RotateProgressView dataRotate;
	
	/**
	 * startScan, handleBackPressed, scanUnknownFiles and syncMediaToDb use these views without
	 * null checks, so this must be called first. It looks up three progress bars, three done icons
	 * and three spinners, one of each per scan stage.
	 */
	public void bindDialogViews(ScanViewDialogContainer container){
		dialogContainer = container;
		sdProgress = (ProgressBar) container.findViewById(R.id.scan_view_progress_sd);
		decodeProgress = (ProgressBar) container.findViewById(R.id.scan_view_progress_decode);
		dataProgress = (ProgressBar) container.findViewById(R.id.scan_view_progress_data);
		
		sdSuccess = (ImageView) container.findViewById(R.id.scan_success_sd);
		decodeSuccess = (ImageView) container.findViewById(R.id.scan_success_decode);
		dataSuccess = (ImageView) container.findViewById(R.id.scan_success_data);
		
		sdRotate = (RotateProgressView)container.findViewById(R.id.scan_progress_sd);
		decodeRotate = (RotateProgressView)container.findViewById(R.id.scan_progress_decode);
		dataRotate = (RotateProgressView)container.findViewById(R.id.scan_progress_data);
		
	}
	
	private void showToast(Context context, int resId){
		if(toast == null){
			toast = Toast.makeText(context, resId, 300);
			toast.show();			
		}else{
			toast.setText(resId);
			toast.setDuration(300);
			toast.show();
		}
	}
		
	void showToastText(Context context, String text){
		if(toast == null){
			toast = Toast.makeText(context, text, 300);
			toast.show();			
		}else{
			toast.setText(text);
			toast.setDuration(300);
			toast.show();
		}
	}	
			
	@Override
	public void onMediaScannerConnected() {
		scannerConnected = true;
	}

	
	/**
	 * Intentionally empty: per-file results of the scanFile call in scanUnknownFiles go to
	 * FolderScanCallback instead.
	 */
	@Override
	public void onScanCompleted(String path, Uri uri) {

	}
	
	private BroadcastReceiver refreshReceiver;
	/**
	 * Listens for data_refresh_over through a RefreshReceiver. release unregisters it and clears
	 * the field, so a second release skips unregistering.
	 */
	private void registerRefreshReceiver() {
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("data_refresh_over");
		activity.registerReceiver(refreshReceiver, filter);
	}
	
	public void release() {
		scanning = false;
		scannerConnected = false;
		if(refreshReceiver != null) {
			activity.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		if(scannerConnection != null) {
			scannerConnection.disconnect();
		}
		// Detaches the child views as part of tearing down the scan screen.
		removeAllViews();
	}
	
	/**
	 * Reads every external audio row with twelve columns and appends each one that
	 * AudioFile.getMySelfInfo can build. An exception ends the read and keeps what was gathered so
	 * far, and the cursor is closed in every case.
	 */
	public void queryMediaStore() {
		Cursor cursor = null;
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		final String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE,
				MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, 
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.TITLE };
		try {
			cursor = activity.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					AudioFile file = AudioFile.getMySelfInfo(cursor);
					if(file != null) {
						mediaFiles.add(file);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {	
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public void startScan(String path){
		scanning = true;
		selectedCount = 0;
			//判断是否有选中文件夹
			boolean check = false;
			for(FileSelector selector : (ArrayList<FileSelector>)folderList){
				if(selector.getIsSelect()){
					check = true;
					selectedCount++;
				}
			}
			if(!check){
				showToast(activity, R.string.select_one_catalog);
			}else{
				// Before scanning, starts the service named by this action string with the
				// musicplayservice_stop flag and a list id of 1.
				Intent intent = new Intent();
				intent.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
				intent.putExtra("musicplayservice_stop", true);
				intent.putExtra("musicplayservice_list_id", 1L);
				activity.startService(intent);
				sdProgress.setMax(selectedCount);
				sdProgress.setProgress(scanProgress);
				sdRotate.startRotate();
				dialogContainer.setVisibility(View.VISIBLE);
				// These are reset before the threads start, so each scan's one-time matching and
				// success broadcast begin from a clean state.
				finishedScans = 0;
				decodeStarted = false;
				scanStopped = false;
				new Thread(new FileScanTask(this)).start();
				new Thread(new MediaQueryTask(this)).start();
			}					
	}
	
	public void syncMediaToDb(ArrayList newFiles){
		// Progress is reported through numbered messages (3, 4 and 5) on the ScanView handler.
		handler.sendEmptyMessage(3);
		ArrayList queryFiles = new ArrayList();
		ArrayList dbFiles = new ArrayList();	
		// With every row checked at the root, the whole MediaStore audio table is taken as the
		// candidate set; otherwise only the files passed in are used.
		if(selectAll && currentFolder.equals(rootPath)){
			Cursor cursor = null;
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			final String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE,
					MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, 
					MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.TITLE };
			try {
				cursor = activity.getContentResolver().query(uri, projection, null, null, null);
				if (cursor != null && cursor.moveToFirst()) do {
					AudioFile file = AudioFile.getMySelfInfo(cursor);
					if(file != null) {
						queryFiles.add(file);
					}
				} while (cursor.moveToNext());
			} catch (Exception e) {	
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}else{
			queryFiles.addAll(newFiles);
		}
		if(queryFiles.size() > 0){
			Cursor dbCursor = MusicDataManager.getInstance(activity).queryAllAudioFiles();
			try {
				if (dbCursor != null && dbCursor.moveToFirst()) {
					do {
						AudioFile file = AudioFile.getMySelfInfo(dbCursor);
						if(file != null) {
							dbFiles.add(file);
						}
					} while (dbCursor.moveToNext());
				}
			} catch (Exception e) {	
			} finally {
				if (dbCursor != null) {
					dbCursor.close();
				}
			}
			ArrayList removeFiles = new ArrayList();
			removeFiles.addAll(queryFiles);	
			ArrayList deleteFiles = new ArrayList();
			for(int i = 0; i < queryFiles.size(); i++){
				AudioFile queryFile = (AudioFile) queryFiles.get(i);
				for(int j = 0; j < dbFiles.size(); j++){
					AudioFile dbFile = (AudioFile) dbFiles.get(j);
					// A candidate counts as already stored when its dbId equals a database row's
					// dbId; those candidates are dropped below.
					if(queryFile.dbId == dbFile.dbId){//数据库中已经有该文件了
						deleteFiles.add(queryFile);
						break;
					}
				}				
			}
			queryFiles.removeAll(deleteFiles);
			// Nothing new to add: the data bar gets a maximum of 1, and PostSyncTask receives the
			// full candidate list on the UI thread through post.
			if(queryFiles.size() <= 0){
				dataProgress.setMax(1);
				handler.sendEmptyMessage(4);
				post(new PostSyncTask(this, removeFiles));
				handler.sendEmptyMessage(5);
				sendScanOverBroadcast();
			}else{
				// One step per new file plus one, so 4 new files give a maximum of 5.
				dataProgress.setMax(queryFiles.size()+1);
				post(new PostProgressTask(this));					
				for(int i = 0; i < queryFiles.size(); i++){
					decodedCount++;
					AudioFile file = (AudioFile) queryFiles.get(i);					
					// Each newly decoded file is appended to the database list, so the insert
					// below covers stored and new files together.
					dbFiles.add(AudioFile.decodingMusic(file));
					handler.sendEmptyMessage(4);
				}
				SharedPreferences preferences = activity.getSharedPreferences("desk", Context.MODE_WORLD_READABLE + Context.MODE_WORLD_WRITEABLE);	
				// Sort choice read from the desk preferences, defaulting to 2 when it is unset,
				// and passed to sortAudioList.
				int number = preferences.getInt("media_management_music_files_item", 2);
				MediaQueryHelper.init(activity);
				AlbumArtLoader.sortAudioList(number, dbFiles);
				int musicSize = dbFiles.size();
			    Cursor cursor = MusicDataManager.getInstance(activity).queryAllAudioFiles();
		        cursor.moveToFirst();
		        if(cursor.getCount() > 0 && cursor.isNull(cursor.getColumnCount())){
			         MusicDataManager.getInstance(activity).deleteAllAudioFiles();
			         cursor.close();
		         }
		        ArrayList values = new ArrayList();
		        // Builds one ContentValues per file, keyed by MediaStore column names, and writes
		        // them all in a single insertAudioFiles call.
		        for(int i = 0; i < musicSize; i++){
		        	AudioFile file = (AudioFile) dbFiles.get(i);
					ContentValues initialValues = new ContentValues();
	                initialValues.put(MediaStore.Audio.Media._ID, file.dbId);
	                initialValues.put(MediaStore.Audio.Media.DATA, file.fullFilePath);
	                initialValues.put(MediaStore.Audio.Media.DISPLAY_NAME, file.fileName);
	                initialValues.put(MediaStore.Audio.Media.SIZE, file.fileSize);
	                initialValues.put(MediaStore.Audio.Media.DATE_ADDED, file.createDate);
	                initialValues.put(MediaStore.Audio.Media.DATE_MODIFIED, file.modifiedDate);
	                initialValues.put(MediaStore.Audio.Media.DURATION, file.duration);
	                initialValues.put(MediaStore.Audio.Media.ARTIST, file.author);
	                initialValues.put(MediaStore.Audio.Media.ALBUM, file.album);
	                initialValues.put(MediaStore.Audio.Media.ALBUM_ID, file.albumId);
	                initialValues.put(MediaStore.Audio.Media.MIME_TYPE, file.mimeType);
	                initialValues.put(MediaStore.Audio.Media.TITLE, file.displayName);
	                values.add(initialValues);
		        }
		        MusicDataManager.getInstance(activity).insertAudioFiles(values);
		        values.clear();
				sendScanOverBroadcast();	
			}			
		}else{
			// No candidates at all: the data bar is finished at once and PostEmptyTask runs on the
			// UI thread.
			dataProgress.setMax(1);
			handler.sendEmptyMessage(4);
			post(new PostEmptyTask(this));
			handler.sendEmptyMessage(5);			
			sendScanOverBroadcast();
		}
	}	
	
	/**
	 * Walks the tree depth first and appends matching file paths to filePaths without clearing it.
	 * Hidden or unreadable directories are skipped along with everything under them. Matching uses
	 * contains on the lowercased name, so both Song.MP3 and a.mp3.bak are collected.
	 */
	public void scanFolderForMusic(String path) {
        File file = new File(path);
        if (file.isDirectory() && !file.isHidden() && file.canRead()) {
            File[] fileArr = file.listFiles();
            if (fileArr != null) {
            	
                for (int i = 0; i < fileArr.length; i++) {
                    File oneFile = fileArr[i];
                    if (oneFile.isFile()) {
                        String fileName = oneFile.getName();
                        fileName = fileName.toLowerCase();
                        if (fileName.contains(".mp3")
                                || fileName.contains(".wav")
								|| fileName.contains(".mid") 
								|| fileName.contains(".wma")) 
                        {
                        	filePaths.add(oneFile.getPath());
                        }
                    } else {
                    	scanFolderForMusic(oneFile.getAbsolutePath());
                    }
                }
            }
        }
    }
	
	public void scanUnknownFiles(){
		//mediaScanner和folderScan均扫描完成
		if(finishedScans >= 2 && !decodeStarted){
			decodeStarted = true;
			handler.sendEmptyMessage(1);
			matchedFiles.clear();
			ArrayList fileList = new ArrayList();
			// Splits the collected paths. For example, with filePaths holding a.mp3 and b.mp3 and
			// MediaStore knowing only a.mp3, a goes to matchedFiles and only b.mp3 stays in
			// filePaths.
			for(int i = 0; i < mediaFiles.size(); i++){
				String scannedFile =((AudioFile) mediaFiles.get(i)).fullFilePath;
				for(int j = 0; j < filePaths.size(); j++){
					if(scannedFile.equals(filePaths.get(j))){
						matchedFiles.add(mediaFiles.get(i));
						fileList.add(scannedFile);
					}
				}
			}
			filePaths.removeAll(fileList);
			// When MediaStore already knows every path, the decode stage is marked complete and
			// the matched entries go straight to syncMediaToDb.
			if(filePaths.size() <= 0){
				decodeProgress.setMax(1);
				handler.sendEmptyMessage(2);
				post(new PostScanTask(this));
				handler.sendEmptyMessage(3);
				syncMediaToDb(matchedFiles);
			}else{
				String[] scanPaths = new String[filePaths.size()];
				for(int i = 0; i < filePaths.size(); i++){
					String scanPath = (String) filePaths.get(i);
					scanPaths[i] = scanPath;
				}
				decodeProgress.setMax(filePaths.size());
				decodeCount = 0;
			    decodeProgress.setProgress(decodeCount);
				// The unknown paths are handed to the system media scanner, and FolderScanCallback
				// receives each result to continue the scan.
				MediaScannerConnection.scanFile(activity, scanPaths, null, new FolderScanCallback(this));
			}		
		}
	}
	
}
