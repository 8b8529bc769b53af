/*
 * Maps small integer ids to shared RenderCommand instances, creating each on first request and
 * keeping it in a 14-slot array. The commands carry no per-draw data, since GlCanvas passes values
 * in DrawParams, so one instance can fill many queue positions.
 */
package com.evrotia.gl.render;

import android.opengl.GLES20;

public final class RenderCommands {
	/**
	 * 处理clear，只有颜色
	 */
	public static final int MODE_CHANGED_AND_CLEAR_WO_DEPTH = 0x008;
	/**
	 * 打开深度检测
	 */
	public static final int GL_ENABLE_DEPTH_TEST = 0x003;
	/**
	 * 关闭深度检测
	 */
	public static final int GL_DISABLE_DEPTH_TEST = 0x004;
	/**
	 * 打开深度写入
	 */
	public static final int GL_ENABLE_DEPTH_MASK = 0x001;

	/**
	 * 关闭深度写入
	 */
	public static final int GL_DISABLE_DEPTH_MASK = 0x002;
	/**
	 * 打开面剔除
	 */
	public static final int GL_ENABLE_CULL_FACE = 0x005;
	/**
	 * 关闭面剔除
	 */
	public static final int GL_DISABLE_CULL_FACE = 0x006;
	/**
	 * {@link ViewportCommand}，用于模式改变
	 */
	public static final int MODE_CHANGED = 0x00C;
	/**
	 * 处理clear，颜色和深度都有
	 */
	public static final int MODE_CHANGED_AND_CLEAR_WITH_DEPTH = 0x00B;

	/**
	 * 只Clear深度
	 */
	public static final int CLEAR_DEPTH = 0x00A;

	/**
	 * 关闭裁剪测试
	 */
	public static final int GL_DISABLE_SCISSOR_TEST = 0x007;

	/**
	 * {@link ViewportRectCommand}
	 */
	public static final int VIEWPORT_CHANGED = 0x00D;
	/**
	 * Ids run from 0x1 to 0xD, so the array needs 14 slots; ids 0 and 9 have no case and resolve
	 * to RenderCommand.NONE.
	 */
	private static final int NUM_PREDEFINED_COMMANDS = 0xD + 1;

	private static final RenderCommand[] commands = new RenderCommand[NUM_PREDEFINED_COMMANDS];

	/**
	 * 返回缓存的命令，越界的编号按0处理。
	 */
	public static RenderCommand getCommand(int modeId) {
		// Any out-of-range id, such as -1 or 14, is treated as 0 and so returns NONE.
		if (modeId < 0 || modeId >= NUM_PREDEFINED_COMMANDS) {
			modeId = 0;
		}

		// Each id's command is built once and the same object is returned on later calls.
		final RenderCommand existed = commands[modeId];
		if (existed != null) {
			return existed;
		}

		switch (modeId) {
		// GL_DEPTH_TEST, GL_CULL_FACE and GL_SCISSOR_TEST get capability commands; scissor has
		// only a disable entry, because ScissorCommand enables it together with its box.
		case GL_ENABLE_DEPTH_TEST:
			return (commands[modeId] = new CapabilityCommand(GLES20.GL_DEPTH_TEST, true));
		case GL_DISABLE_DEPTH_TEST:
			return (commands[modeId] = new CapabilityCommand(GLES20.GL_DEPTH_TEST, false));

		case GL_ENABLE_CULL_FACE:
			return (commands[modeId] = new CapabilityCommand(GLES20.GL_CULL_FACE, true));
		case GL_DISABLE_CULL_FACE:
			return (commands[modeId] = new CapabilityCommand(GLES20.GL_CULL_FACE, false));

		case MODE_CHANGED_AND_CLEAR_WO_DEPTH:
			return (commands[modeId] = new ClearCommand(GLES20.GL_COLOR_BUFFER_BIT));
		case MODE_CHANGED_AND_CLEAR_WITH_DEPTH:
			return (commands[modeId] = new ClearCommand(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT));
		case CLEAR_DEPTH:
			return (commands[modeId] = new ClearCommand(GLES20.GL_DEPTH_BUFFER_BIT));

		case MODE_CHANGED:
			return (commands[modeId] = new ViewportCommand());

		case GL_DISABLE_SCISSOR_TEST:
			return (commands[modeId] = new CapabilityCommand(GLES20.GL_SCISSOR_TEST, false));
		case VIEWPORT_CHANGED:
			return (commands[modeId] = new ViewportRectCommand());

		case GL_ENABLE_DEPTH_MASK:
			return (commands[modeId] = new DepthMaskOnCommand());
		case GL_DISABLE_DEPTH_MASK:
			return (commands[modeId] = new DepthMaskOffCommand());
		default:
			// Unknown ids cache NONE as well, so this branch runs once per id.
			return (commands[modeId] = RenderCommand.NONE);
		}
	}
}
