/*
 * Output stream wrapper that passes every write through and then reports the cumulative byte count
 * to a listener. The listener must not be null.
 */
package com.beldalin.ttsldriver.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

	private final ProgressListener listener;
	private long bytesWritten;

	public ProgressOutputStream(final OutputStream out, final ProgressListener listener) {
		super(out);
		this.listener = listener;
		this.bytesWritten = 0L;
	}

	@Override
	public void write(final byte[] buffer, final int offset, final int length) throws IOException {
		// Overriding the array write sends the whole block at once, rather than
		// FilterOutputStream's byte-by-byte default, and counts it once.
		out.write(buffer, offset, length);
		bytesWritten += length;
		listener.onProgress(bytesWritten);
	}

	@Override
	public void write(final int oneByte) throws IOException {
		out.write(oneByte);
		bytesWritten++;
		listener.onProgress(bytesWritten);
	}
}
