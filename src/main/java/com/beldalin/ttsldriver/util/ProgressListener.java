/*
 * Receives the running total of bytes written during an upload.
 */
package com.beldalin.ttsldriver.util;

public interface ProgressListener {

	void onProgress(long progress);
}
