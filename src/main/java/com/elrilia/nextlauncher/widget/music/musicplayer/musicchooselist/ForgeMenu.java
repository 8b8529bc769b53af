/*
 * A GL linear layout that creates a GLMenu from its context as soon as it is constructed and keeps
 * it in a field.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.Context;
import android.util.AttributeSet;

import com.evrotia.gl.view.GLLinearLayout;
import com.evrotia.gl.view.GLMenu;

public class ForgeMenu extends GLLinearLayout{
	
	GLMenu menu;

	public ForgeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMenu();
	}
	
	private void initMenu(){
		
 		menu = GLMenu.from(mContext);
        
        
	}

}
