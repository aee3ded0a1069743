/*
 * Multipart entity that reports upload progress by wrapping its output stream in a
 * ProgressOutputStream.
 */
package com.beldalin.ttsldriver.util;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

	private final ProgressListener listener;

	public ProgressMultipartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// Creates a new wrapper on each call, so every write restarts the count at 0.
		super.writeTo(new ProgressOutputStream(outstream, listener));
	}
}
