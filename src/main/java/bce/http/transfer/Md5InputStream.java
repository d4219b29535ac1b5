package bce.http.transfer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.NotNull;

/**
 * An input stream filter that computes the MD5 of the data read through it.
 */
public final class Md5InputStream extends FilterInputStream {
	
	/**
	 * The MD5 message digester.
	 */
	public MessageDigest digest;

	/**
	 * Creates a new instance of Md5InputStream.
	 * 
	 * @param in
	 *            The upstream input stream filtered by this Md5InputStream.
	 */
	public Md5InputStream(@NotNull InputStream in) {
		super(in);
		// MD5 is always present per the JCA documentation; a failure is rethrown unchecked.
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw Md5InputStream.<RuntimeException>sneakyThrow(e);
		}
	}

	@Override
	public int read(@NotNull byte b[], int off, int len) throws IOException {
		// Only the count actually read goes to the digest, not len, and end of stream (-1) adds
		// nothing.
		int result = in.read(b, off, len);
		if (result != -1)
			digest.update(b, off, result);
		return result;
	}

	@Override
	public int read() throws IOException {
		int result = in.read();
		if (result != -1)
			digest.update((byte) result);
		return result;
	}

	@Override
	public synchronized void reset() throws IOException {
		try {
			// A fresh digest here means that after reset it covers only bytes read from the mark
			// onward.
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}
		in.reset();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so a checked exception escapes undeclared; the return type lets
		// callers write "throw".
		throw (T) thrown;
	}
}
