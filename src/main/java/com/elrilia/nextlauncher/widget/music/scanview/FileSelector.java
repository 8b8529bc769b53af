/*
 * Holds the state of one folder row in the scan list. It keeps the name shown in the row, the
 * absolute path used to descend and scan, a checked flag, and an all-data flag that the adapter
 * draws as a partly checked icon when the row is unchecked.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

/**
*负责封装每一项文件夹的数据
*/

public class FileSelector {

	private String mFolderName;
	private boolean mIsSelect;
	//文件夹所在路径
	private String mFolderPath;
	//是否全选
	private boolean mIsAllData;

	public String getFolderName() {
		return mFolderName;
	}

	public void setFolderName(String foldName) {
		mFolderName = foldName;;
	}

	public boolean getIsSelect() {
		return mIsSelect;
	}

	public void setIsSelect(boolean select) {
		mIsSelect = select;
	}
	
	public String getFolderPath(){
		return mFolderPath;
	}
	
	public void setFolderPath(String path){
		mFolderPath = path;
	}
	
	public boolean getIsAllData() {
		return mIsAllData;
	}

	public void setIsAllData(boolean allData) {
		mIsAllData = allData;
	}
}
