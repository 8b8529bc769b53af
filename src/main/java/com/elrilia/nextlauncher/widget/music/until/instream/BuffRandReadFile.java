/*
 * Implements IRandomRead over a read-only RandomAccessFile. open must succeed before any other
 * call; the other calls delegate straight to the file. A failure to open is returned as false
 * rather than thrown.
 */
package com.elrilia.nextlauncher.widget.music.until.instream;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Buffered Random Access File Reader
 */
public final class BuffRandReadFile implements IRandomRead {

	private RandomAccessFile rafIn;

	@Override
	public boolean open(String strName) {
		try {
			rafIn = new RandomAccessFile(strName, "r");
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {

		return rafIn.read(b, off, len);
	}

	@Override
	public long length() throws IOException {

		return rafIn.length();
	}

	@Override
	public boolean seek(long pos) throws IOException {

		// Always returns true; an error shows up only as an IOException from the underlying seek.
		rafIn.seek(pos);
		return true;
	}
	
	public long getFilePointer() throws IOException {
	    
	    return rafIn.getFilePointer();
	}

	@Override
	public void close() {

		try {
			// Errors while closing are ignored.
			rafIn.close();
		} catch (IOException e) {
			;
		}
	}
}
