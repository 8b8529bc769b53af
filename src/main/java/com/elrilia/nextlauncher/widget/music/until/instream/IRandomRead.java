/*
 * Contract for a readable byte source opened by path or URL, offering bulk reads, total length,
 * repositioning and close.
 */
package com.elrilia.nextlauncher.widget.music.until.instream;

import java.io.IOException;

/**
 * 
 * 功能简述:随机访问读取接口
 */
public interface IRandomRead {
	
	public boolean open(String strPath);
	
	public int read(byte[] d, int offset, int length) throws IOException;
	
	public long length() throws IOException;
	
	public boolean seek(long arg0) throws IOException;
	
	public void close();

}
