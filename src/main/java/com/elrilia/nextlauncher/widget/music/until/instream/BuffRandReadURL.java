/*
 * Streams an HTTP resource into a 512 KB ring buffer on a background writer thread while callers
 * read from it sequentially. open connects, checks the response, starts the writer and blocks
 * until the buffer fills or the stream ends. read copies bytes from the ring at the current
 * position and wakes the writer to refill. cacheSize, the count of unread buffered bytes, is the
 * shared state. The writer waits on cacheBuf while cacheSize exceeds 480 KB and notifies
 * readerLock after each unit. Readers wait on readerLock and notify cacheBuf after consuming.
 */
package com.elrilia.nextlauncher.widget.music.until.instream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * @see IRandomRead Buffered Random Access URL Reader
 */

public class BuffRandReadURL implements IRandomRead {

	private HttpURLConnection huc;
	private byte[] readerLock;
	private byte[] cacheBuf;

	public static final int BUF_LEN = 512 * 1024;
	public static final int UNIT_LEN = 32 * 1024;

	/**
	 * The writer pauses once more than this many bytes are unread, which leaves room for exactly
	 * one more full unit.
	 */
	private static final int CACHESIZE = BUF_LEN - UNIT_LEN;

	/**
	 * Acts as a modulo because BUF_LEN is a power of two; for example, position 524300 maps to 12.
	 */
	private static final int READ_POS_MASK = BUF_LEN - 1;
	private int cacheSize;
	private boolean writingDone = false;
	private int filePointer;
	private long fileLength;
	private Thread writerThread;
	private boolean isAlive;
	private boolean acceptRanges;

	private class Writer implements Runnable {

		@Override
		public void run() {

			int off = 0;
			int rema = 0;
			int retry = 0;
			int len;
			InputStream inStream = null;

			try {

				inStream = huc.getInputStream();

			} catch (IOException e) {

				isAlive = false;
			}

			while (isAlive && !writingDone) {
				try {

					// A nonzero retry resumes the interrupted unit at the same off and rema
					// instead of starting a new one.
					if (retry == 0) {

						while ((cacheSize > CACHESIZE) && isAlive) {
							synchronized (cacheBuf) {
								cacheBuf.wait();
							}
						}

						// The buffer holds exactly 16 units of 32 KB, so a unit never crosses the
						// buffer end; masking wraps off from 524288 back to 0.
						off = off & READ_POS_MASK;
						rema = UNIT_LEN;
					}

					while ((rema > 0) && isAlive) {

						if (rema < 1024)
							len = rema;
						else
							len = 1024;

						len = inStream.read(cacheBuf, off, len);
						if (len == -1) {

							writingDone = true;
							break;
						} else {

							rema -= len;
							off += len;
						}
					}

					synchronized (readerLock) {

						// Adds only the bytes actually written, so a short final unit at the end
						// of the stream is counted correctly.
						cacheSize += UNIT_LEN - rema;
						readerLock.notify();
					}

					retry = 0;

				} catch (SocketTimeoutException e) {

					// Ten consecutive 5 s read timeouts end the transfer and wake any waiting
					// reader.
					if (++retry == 10) {

						isAlive = false;
						synchronized (readerLock) {
							readerLock.notify();
						}
						System.out.println("\n读取文件超时，重试 10 次后放弃。");
						break;
					}

				} catch (Exception e) {

					break;
				}
			}

			// Whatever ended the loop, the stream is marked finished and waiters on both monitors
			// are woken so that none blocks forever.
			writingDone = true;
			synchronized (readerLock) {
				readerLock.notifyAll();
			}
			
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				;
			}

			synchronized (cacheBuf) {
				cacheBuf.notifyAll();
			}
			
		}

	}// end of Writer class

	@Override
	public boolean open(String sURL) {

		cacheBuf = new byte[BUF_LEN];
		// The zero-length array serves only as the monitor for reader-side waits.
		readerLock = new byte[0];

		try {
			URL objURL = new URL(sURL);

			huc = (HttpURLConnection) objURL.openConnection();
			huc.setConnectTimeout(5000);
			huc.setReadTimeout(5000);
			huc.setRequestProperty("Connection", "Keep-Alive");

			int responseCode = huc.getResponseCode();
			if (responseCode < 200 || responseCode >= 300) {

				System.out.println("\n连接url失败。 " + "responseCode: " + responseCode + " responseMessage: "
						+ huc.getResponseMessage());
				return false;
			}

			// An unknown content length of -1 is rejected, since length() must report a size.
			fileLength = huc.getContentLength();
			if (fileLength == -1) {

				System.out.println("\n获取文件长度时失败。contentLength=" + fileLength);
				return false;

			} else {
				String from = "UTF-8";
				String to = "GBK";
				// Decodes the last path segment as both UTF-8 and GBK, then prints the UTF-8
				// result if it is strictly shorter and the GBK one otherwise.
				String title1 = sURL.substring(sURL.lastIndexOf("/") + 1);
				String title2 = sURL.substring(sURL.lastIndexOf("/") + 1);
				String filterFrom = URLDecoder.decode(title1, from);
				String filterTo = URLDecoder.decode(title2, to);
				if(filterFrom.length() < filterTo.length()){
					System.out.println("播放文件>> " + filterFrom);
				}else{
					System.out.println("播放文件>> " + filterTo);
				}
			}

			// Records whether the server advertises byte-range support.
			acceptRanges = "bytes".equals( huc.getHeaderField("Accept-Ranges") );

			isAlive = true;

			writerThread = new Thread(new Writer(), "writer_thread");
			writerThread.setPriority(Thread.NORM_PRIORITY + 2);
			writerThread.start();

			long t = System.currentTimeMillis();
			synchronized (readerLock) {

				// The initial fill waits for the whole buffer; the writer can reach exactly
				// BUF_LEN because it pauses only above CACHESIZE.
				while (cacheSize < BUF_LEN) {
					if(isAlive && !writingDone){
						System.out.printf("\r[缓冲%6.2f%%] ", 100f * cacheSize / BUF_LEN);
						readerLock.wait();
					}else{
						break;
					}
				}
			}

			// Throughput of the initial fill in KB/s; a value below 8 means the 512 KB took more
			// than 64 seconds, so the writer is stopped and open fails.
			float kbps = 1.0f * BUF_LEN / 1024 / ((System.currentTimeMillis() - t) / 1000f);
			if (kbps < 8) {
				System.out.printf("\r下载速度%.2fKB/s，速度太慢，请稍后再试。\n", kbps);
				isAlive = false;
				synchronized (cacheBuf) {
					cacheBuf.notifyAll();
				}
				writerThread.interrupt();
				return false;
			}
			System.out.printf("\r");
			return true;

		} catch (Exception e) {

			System.out.println("BuffRandAcceURL()初始化URL时失败。");
			return false;
		}

	}

	private void cache() {

		try {
			synchronized (readerLock) {

				// Waits until at least CACHESIZE bytes are buffered, unless the writer has stopped
				// or finished.
				while (cacheSize < CACHESIZE) {
					if(isAlive && !writingDone){
						System.out.printf("\r[缓冲%6.2f%%] ", 100f * cacheSize / BUF_LEN);
						readerLock.wait();
					}else{
						break;
					}
				}
			}
		} catch (InterruptedException e) {
			isAlive = false;
		}

		System.out.printf("\r");
	}

	/**
	 * 
	 * @param b
	 *            the buffer into which the data should be read.
	 * @param off
	 *            The start offset
	 * @param len
	 *            the maximum number of bytes to read.
	 * @return The total number of bytes read into the buffer
	 */

	@Override
	public int read(byte[] b, int off, int len) {

		// If fewer bytes are buffered than requested, len shrinks to what remains once the stream
		// has ended, with -1 when nothing is left; otherwise read waits for a refill.
		if (cacheSize < len) {

			if (writingDone) {

				if ((len = cacheSize) == 0)
					return -1;
			} else {

				cache();
				if (writingDone && cacheSize < len && (len = cacheSize) == 0)
					return -1;
			}
		}

		if (!isAlive)
			return -1;

		// Splits the copy when it runs past the buffer end: with x = 524000 and len 1024, 288
		// bytes come from the tail and 736 from the start.
		int x = filePointer & READ_POS_MASK;

		int rema = BUF_LEN - x;
		if (rema < len) {

			System.arraycopy(cacheBuf, x, b, off, rema);
			System.arraycopy(cacheBuf, 0, b, off + rema, len - rema);

		} else
			System.arraycopy(cacheBuf, x, b, off, len);

		synchronized (readerLock) {
			cacheSize -= len;
		}
		filePointer += len;
		// Wakes the writer, which may be waiting for free space.
		synchronized (cacheBuf) {

			cacheBuf.notify();
		}

		return len;
	}

	@Override
	public long length() {
		
		return fileLength;
	}

	public long getFilePointer() {

		return filePointer;
	}

	@Override
	public void close() {

		// Clearing isAlive and waking the writer lets it leave its wait loop before the join
		// below.
		isAlive = false;

		synchronized (cacheBuf) {
			cacheBuf.notifyAll();
		}

		try{
			if (writerThread != null) {

				if (writerThread.isAlive()) {

					writerThread.interrupt();
					writerThread.join();
				}
			}
		}catch(InterruptedException e){;}
		
		
		cacheBuf = null;
		readerLock = null;
		writerThread = null;
	}

	@Override
	public boolean seek(long pos) {

		if (!acceptRanges) {
		}

		// Always returns false, whatever acceptRanges holds.
		return false;
	}

}
