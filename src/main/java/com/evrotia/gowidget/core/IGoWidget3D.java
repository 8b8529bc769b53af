package com.evrotia.gowidget.core;

import android.os.Bundle;

import com.evrotia.gl.view.GLView;

/**
 * 
 * <br>类描述: 3D控件接口
 * 
 */
public interface IGoWidget3D {

	/**
	 * 获得版本号
	 */
	public int getVersion();

	/**
	 * 设置回调
	 */
	public void setWidgetCallback(WidgetCallback callback);

	/**
	 * 控件初始化
	 * @param isFirst true 是第一次初始化控件，false 非第一次初始化
	 * @param bundle
	 * @return 控件是否可见
	 */
	public boolean onActivate(boolean isFirst, Bundle bundle);

	/**
	 * @param first 
	 * @param bundle
	 * @return 控件是否可见
	 */
	public boolean onDeactivate(boolean first, Bundle bundle);

	/**
	 * 主题改变的时候被调用
	 * @param bundle
	 * @return 控件是否需要改主题
	 */
	public boolean onApplyTheme(Bundle bundle);

	/**
	 * 控件被删除则调用
	 */
	public void onDelete();

	/**
	 * 控件结束后被调用 
	 */
	public void onRemove();

	/**
	 * Paired with onEnter; each call should be matched by the other.
	 */
	public void onLeave();

	public void onEnter();

	/**
	 * 控件启动时候调用
	 * @param bundle
	 */
	public void onStart(Bundle bundle);

	/**
	 * 控件停止时候被调用
	 */
	public void onStop();

	/**
	 * The view the host adds to its GL tree; it should stay the same instance between calls.
	 */
	public GLView getContentView();
}
