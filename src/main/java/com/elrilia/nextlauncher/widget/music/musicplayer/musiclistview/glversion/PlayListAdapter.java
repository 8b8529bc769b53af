package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.GLTextViewWrapper;

import java.util.HashMap;
import java.util.List;

/**
 * PlayList adapter
 * 
 * 
 */
public class PlayListAdapter extends com.evrotia.gl.widget.BaseListAdapter
{

	/**
	 * GLView factory
	 */
	private com.evrotia.gl.view.GLLayoutInflater	viewFactory;

	/**
	 * Album animator
	 */
	private AlbumRotateAnimator	albumAnimator;

	/**
	 * Play item data
	 */
	private List				items;

	/**
	 * Player controller
	 */
	public MusicPlayerController	host			= null;

	/**
	 * Current context
	 */
	private Context				context			= null;

	/**
	 * Play item cache
	 */
	private HashMap				cache;

	/**
	 * Current selected position {@code selectedIndex}
	 */
	private int					selectedIndex	= -1;

	/**
	 * The empty bitmap
	 */
	private Bitmap				emptyBitmap;

	/**
	 * Selected bitmap
	 */
	private Bitmap				selectedBitmap;

	/**
	 * Now playing glview
	 */
	private GLView				nowPlayingView;

	/**
	 * Playing visible flag
	 */
	private boolean				nowPlayingVisible;

	/**
	 * Create a {@link PlayListAdapter} object
	 * 
	 * @param context
	 *            current context
	 * @param items
	 *            items list,{@link HashMap}
	 */
	public PlayListAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		initResources();
	}

	/**
	 * Initialize the resources
	 */
	private void initResources()
	{
		cache = new HashMap();
		// The album animator needs both bitmaps loaded before startRotation is used in binding.
		viewFactory = com.evrotia.gl.view.GLLayoutInflater.from(context);
		selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.apps_musiclist_selected);
		emptyBitmap = null;
		albumAnimator = new AlbumRotateAnimator();
		albumAnimator.loadRotatingBitmap(context.getResources(), R.drawable.nowplaying_album_bar);
		albumAnimator.loadAlbumTexture(context.getResources(), R.drawable.nowplaying_album_mask);
	}

	/**
	 * Set the view refreshed by the album animator
	 * 
	 * @param view
	 *            the view to refresh
	 */
	public void dispatchClick(GLView view)
	{
		if (albumAnimator != null)
		{
			albumAnimator.setTargetView(view);
		}
	}

	/**
	 * Count of play item
	 */
	@Override
	public int getCount()
	{
		return items.size();
	}

	/**
	 * Item ids are not used
	 */
	@Override
	public long getItemId(int position)
	{
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	/**
	 * Bind the play item at the given position
	 */
	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent)
	{
		if (items.size() > 0)
		{
			// key 100 of the first item holds the editing state
			Boolean editState = (Boolean) ( (HashMap) items.get(0) ).get(100);
			if (editState == null)
			{
				editState = new Boolean(false);
			}
			if (convertView == null)
			{
				convertView = createItemView();
			}
			// Positions past the end return the view unbound.
			if (position <= items.size() - 1)
			{
				cache.put(position,convertView);
				HashMap item = (HashMap) items.get(position);
				String title = (String) item.get(GLPlayListGrid.KEY_TITLE);
				Integer count = (Integer) item.get(GLPlayListGrid.KEY_COUNT);

				GLImageView iconImage = (GLImageView) convertView.findViewById(R.id.gllist_item_image);
				GLTextViewWrapper nameText = (GLTextViewWrapper) convertView.findViewById(R.id.gllist_item_name);
				GLTextViewWrapper numText = (GLTextViewWrapper) convertView.findViewById(R.id.gllist_item_list_num);
				if (title != null)
				{
					nameText.setText(title);
					nameText.setMaxWidth(DisplayUtils.dipToPx(context, 100));
				}
				if (count != null)
				{
					// Counts other than 0 and 1 use the plural hint string.
					if (count != 0 && count != 1)
					{
						numText.setText(count + context.getResources().getString(R.string.music_num_hints));
					}
					else
					{
						numText.setText(count + context.getResources().getString(R.string.music_num_hint));
					}
					numText.setMaxWidth(DisplayUtils.dipToPx(context, 100));
				}
				// Mode 3 and the key are read on each bind, so the list type setting takes effect
				// on the next rebind.
				SharedPreferences preferences = context.getSharedPreferences("desk", 3);
				int type = preferences.getInt("media_play_list_type", 0);
				switch (type)
				{
					case 0:
					{
						// In type 0 the last item shows no count text.
						if (position == items.size() - 1)
						{
							numText.setVisible(false);
						}
						else
						{
							numText.setVisible(true);
							numText.setAlpha(153);
						}

						break;
					}
					case 1:
					{
						numText.setVisible(true);
						numText.setAlpha(153);
						break;
					}
					case 2:
					{
						numText.setVisible(true);
						numText.setAlpha(153);
						break;
					}

					default:
						break;
				}
				Bitmap bitmap = (Bitmap) item.get(GLPlayListGrid.KEY_BITMAP);
				convertView.setTag(Integer.valueOf(position));

				cache.put(position,convertView);
				iconImage.setImageBitmap(bitmap);

				GLImageView selectSignal = (GLImageView) convertView.findViewById(R.id.select_singal_view);
				GLView playingSignal = convertView.findViewById(R.id.nowplaying_singal_view);
				// The playing indicator shows only outside edit mode, on the selected item with a
				// non-zero count, while visible; the animator is reattached to this cell.
				if (!editState && position == selectedIndex && count != null && count != 0 && nowPlayingVisible)
				{
					nowPlayingView = playingSignal;
					selectSignal.setVisible(true);
					selectSignal.setImageBitmap(emptyBitmap);
					playingSignal.setVisible(true);
					albumAnimator.register();
					playingSignal.setBackgroundDrawable(albumAnimator);
					albumAnimator.startRotation();
				}
				else
				{
					// Other cells drop their animation so a recycled view does not keep the
					// playing indicator.
					selectSignal.setVisible(false);
					selectSignal.setAnimation((Animation) null);
					playingSignal.setVisible(false);
					playingSignal.setAnimation((Animation) null);
				}

				if (editState)
				{
					selectSignal.setVisible(true);
					// key 101 of an item holds its selected state
					if ((Boolean) ( (HashMap) items.get(position) ).get(101) != null
							&& (Boolean) ( (HashMap) items.get(position) ).get(101))
					{
						selectSignal.setImageBitmap(selectedBitmap);
						selectSignal.setAnimation((Animation) null);
					}
					else
					{
						selectSignal.setImageBitmap(emptyBitmap);
					}
				}
				else
				{
					selectSignal.setImageBitmap(emptyBitmap);
				}
			}
		}
		return convertView;
	}

	/**
	 * Create a GLView which represents a play item
	 * 
	 * @return GLView instance for one play list
	 */
	private GLView createItemView()
	{
		return viewFactory.inflate(R.layout.glplaylist_item, null);
	}

	/**
	 * Set Selected {@code position}
	 * 
	 * @param index
	 *            position
	 */
	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	/**
	 * Release the resources
	 */
	public void releaseResources()
	{
		if (albumAnimator != null)
		{
			// After release the animator is null, so binding a playing cell would throw until
			// resources are reloaded.
			albumAnimator.stopRotation();
			albumAnimator = null;
		}
	}

	/**
	 * Hide the signal view in PlayingWidget
	 */
	public void hideNowPlaying()
	{
		if (nowPlayingView != null)
		{
			// nowPlayingView is the last cell bound as playing; the flag also applies to later
			// binds.
			nowPlayingView.setVisible(false);
		}
		nowPlayingVisible = false;
	}

	/**
	 * Show the signal view in PlayingWidget
	 */
	public void showNowPlaying()
	{
		if (nowPlayingView != null)
		{
			nowPlayingView.setVisible(true);
		}
		nowPlayingVisible = true;
	}

}
