/*
 * Wraps an exception from the database layer in a checked exception whose cause is the original.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

/**
 * 包装物理DB所外漏的错误
 */
public class DatabaseException extends Exception {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1396155837630180169L;

	/**
	 * @param e
	 */
	public DatabaseException(Exception e) {
		super( e );
	}
}
