/*
 * Adapts a list of integer-keyed maps into GL playlist rows inflated from glplaylist_item, each
 * showing an image, a name and a song count. Row 0 also holds the list-wide selection-mode flag
 * under key 100, and each row may hold its own selected flag under key 101. In selection mode the
 * check icon appears only on rows after the first three and never on the last row, which also
 * hides its count. Every view handed out is recorded by position in mViewCache, which
 * clearViewCache empties.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;
import com.evrotia.gl.widget.BaseListAdapter;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.GLTextViewWrapper;

import java.util.HashMap;
import java.util.List;

public class GLMusicListAdapter extends BaseListAdapter {

    private final static float PLAYLISET_TEXT_SIZE_DIP = 15f;
    private final static float TEXT_MAX_WIDTH_DIP = 100f;

    private final static int OFFSET_UPDATA_VIEW = 4;

    /**
     * Assigned directly from the caller, so getCount and getView reflect later edits to that list.
     */
    private List<HashMap<Integer, Object>> mDataList;
    /**
     * Maps a position to the last view returned for it; entries are overwritten as views are
     * reused and removed only by clearViewCache.
     */
    private HashMap<Integer, GLView> mViewCache;
    private GLLayoutInflater mInflater;
    private Context mContext;

    private Bitmap mSelected;
    private Bitmap mUnSelected;

    public GLMusicListAdapter(Context context,
            List<HashMap<Integer, Object>> dataSource) {
        mContext = context;
        mDataList = dataSource;
        inti();
    }

    private void inti() {
        mViewCache = new HashMap<Integer, GLView>();
        mInflater = GLLayoutInflater.from(mContext);

        mSelected = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.apps_musiclist_selected);
        // Unselected rows get a null bitmap, so no separate image is decoded for them.
        mUnSelected = null;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public GLView getView(int position, GLView convertView, GLViewGroup parent) {
        // key 100: item selection mode flag
        Boolean isInItemSelecteMode = (Boolean) mDataList.get(0).get(100);
        // A missing flag means normal mode.
        if (isInItemSelecteMode == null) {
            isInItemSelecteMode = new Boolean(false);
        }
        // Reuses the recycled view when one is given, otherwise inflates a new row.
        GLView returnView = convertView;
        if (returnView == null) {
            returnView = giveMeAItemView();
        }

        mViewCache.put(position, returnView);
        HashMap<Integer, Object> datasource = mDataList.get(position);
        String name = (String) datasource.get(GLPlayListGrid.TEXT_KEY);
        Integer num = (Integer) datasource.get(GLPlayListGrid.NUM_KEY);
        GLImageView imageView = (GLImageView) returnView
                .findViewById(R.id.gllist_item_image);
        GLTextViewWrapper text = (GLTextViewWrapper) returnView
                .findViewById(R.id.gllist_item_name);
        GLTextViewWrapper listNum = (GLTextViewWrapper) returnView
                .findViewById(R.id.gllist_item_list_num);
        // A missing name or count leaves whatever text the reused view already had.
        if (name != null) {
            text.setText(name);
            text.setMaxWidth(DisplayUtils.dipToPx(mContext, TEXT_MAX_WIDTH_DIP));
        }
        if (num != null) {
            // 0 and 1 use the music_num_hint string and larger counts use music_num_hints; for
            // example 3 becomes "3" followed by the music_num_hints text.
            if (num == 0 || num == 1) {
                listNum.setText(num
                        + mContext.getResources().getString(
                                R.string.music_num_hint));
            } else {
                listNum.setText(num
                        + mContext.getResources().getString(
                                R.string.music_num_hints));
            }

            listNum.setMaxWidth(DisplayUtils.dipToPx(mContext, TEXT_MAX_WIDTH_DIP));
        }
        // The last row shows no count; the others show it at alpha 153, which is 60% of 255.
        if (position == mDataList.size() - 1) {
            listNum.setVisible(false);
        } else {
            listNum.setVisible(true);
            listNum.setAlpha(153);
        }
        Bitmap map = (Bitmap) datasource
                .get(GLPlayListGrid.IMAGE_BITMAP_KEY);
        // The tag holds the position, matching the key under which the view is cached.
        returnView.setTag(position);
        mViewCache.put(position, returnView);
        imageView.setImageBitmap(map);
        GLImageView selectIcon = (GLImageView) returnView
                .findViewById(R.id.select_singal_view);

        // Rows 0 to 2 and the last row never show the icon; with 6 rows only positions 3 and 4 do.
        if (isInItemSelecteMode && position > 2
                && position != mDataList.size() - 1) {
            selectIcon.setVisible(true);
            // key 101: item selected flag
            if (mDataList.get(position).get(101) != null
                    && (Boolean) mDataList.get(position).get(101)) {

                // Reached only when key 101 holds true; a missing or false entry falls through to
                // mUnSelected below.
                selectIcon.setImageBitmap(mSelected);
            } else {
                selectIcon.setImageBitmap(mUnSelected);
            }
        } else {
            selectIcon.setVisible(false);
        }
        return returnView;
    }

    /**
     * Inflated without a parent.
     */
    private GLView giveMeAItemView() {
        return mInflater.inflate(R.layout.glplaylist_item, null);
    }

    // 清除View缓存中的数据
    public void clearViewCache() {
        mViewCache.clear();
    }
}
