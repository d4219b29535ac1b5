package bce.http.transfer;

/**
 * An interface for monitoring the progress of a transmission.
 */
public interface ProgressListener {
	
	/**
	 * Called to notify the listener of the progress of a transmission.
	 * 
	 * @param progress
	 *            The number of bytes transferred so far.
	 * @param length
	 *            The content length of the request.
	 */
	public void onProgress(long progress, long length);
}
