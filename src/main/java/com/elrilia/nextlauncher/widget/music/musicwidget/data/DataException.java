/*
 * Checked exception that wraps another exception as its cause.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

/**
 * 系统数据异常
 */
public class DataException extends Exception {
    public DataException(Exception e) {
        super(e);
    }
}
