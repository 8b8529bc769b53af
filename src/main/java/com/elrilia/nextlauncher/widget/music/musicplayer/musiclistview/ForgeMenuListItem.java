/*
 * Plain holder for one menu list entry: title, image id, click action and an id; the constructor
 * sets mId to -1 and leaves mForbiddenImageId at 0 for the caller to fill.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview;

/**
 * 砖固化的列表条目,用于瞬间生产带文字和图片的列表条目
 */
public class ForgeMenuListItem {
    /**
     * 图片的ID
     */
    public int mImageId;
    /**
     * 标题条目
     */
    public String mTitle;
    /**
     * 点击监听器
     */
    public Runnable mListener;
    /**
     * 图片没有被点击的
     */
    public int mForbiddenImageId;
    
    public int mId;

    public ForgeMenuListItem(String title, int imageId, Runnable clickListener) {
        mImageId = imageId;
        mTitle = title;
        mListener = clickListener;
        mId = -1;
    }
}
