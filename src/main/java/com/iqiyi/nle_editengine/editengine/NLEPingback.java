/*
 * Gzip-compresses the engine's in-memory log and posts it to a pingback endpoint on a background
 * thread, tagged with an error code and three static identity values. The byte-array helpers wrap
 * the stream helpers around in-memory streams and copy data in 1024-byte chunks. SetVersion and
 * SetGlobalInitializeParam fill the static fields that UploadLogByErrorCode reads when its thread
 * runs, so they should be called before any upload; until then the fields are empty strings.
 */
package com.iqiyi.nle_editengine.editengine;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NLEPingback {
    /**
     * Chunk size in bytes for each read in the compress and decompress loops; a 2500-byte input is
     * copied as 1024, 1024 and 452 bytes.
     */
    public static final int GZIP_BUFFER = 1024;
    /**
     * Read by the upload thread when it builds its query; stays empty until
     * SetGlobalInitializeParam runs.
     */
    public static String QYID = "";
    public static String PlatformCode = "";
    public static String Version = "";

    public static byte[] GzipCompress(byte[] input) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GzipCompress(in,out);
        // The stream overload has already closed out through the GZIP stream, but closing a
        // ByteArrayOutputStream has no effect, so toByteArray still returns all the compressed
        // bytes.
        byte[] result = out.toByteArray();
        out.flush();
        out.close();
        in.close();
        return result;
    }

    public static void GzipCompress(InputStream in, OutputStream out) throws IOException {
        GZIPOutputStream Zout = new GZIPOutputStream(out);
        byte[] arr = new byte[GZIP_BUFFER];
        int len;
        while ((len = in.read(arr, 0, GZIP_BUFFER)) != -1)
        {
            Zout.write(arr, 0, len);
        }
        // finish writes the gzip trailer, and close also closes the stream passed in as out.
        Zout.finish();
        Zout.flush();
        Zout.close();
    }

    public static byte[] GzipDecompress(byte[] input) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GzipDecompress(in, out);
        byte[] result = out.toByteArray();
        out.flush();
        out.close();
        in.close();
        return result;
    }

    /**
     * The GZIPInputStream constructor reads the gzip header, so input that is not gzip throws
     * IOException before any byte is written; closing Zin also closes in but leaves out open.
     */
    public static void GzipDecompress(InputStream in, OutputStream out) throws IOException {
        GZIPInputStream Zin = new GZIPInputStream(in);
        byte[] arr = new byte[GZIP_BUFFER];
        int len;
        while ((len = Zin.read(arr, 0, GZIP_BUFFER)) != -1)
            out.write(arr, 0, len);
        Zin.close();
    }

    public static void SetVersion(String version) { Version = version; }
    /**
     * Copies only QYID and PlatformCode from the param; Version is set separately through
     * SetVersion.
     */
    public static void SetGlobalInitializeParam(EditEngine_Struct.GlobalInitializeParam param){
        QYID = param.QYID;
        PlatformCode = param.PlatformCode;
    }

    /**
     * Returns at once, because each call starts its own thread, so repeated errors run uploads
     * concurrently and no result or failure reaches the caller.
     */
    public static void UploadLogByErrorCode(final int errorcode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The error code and the three static fields go into the query string, with their
                // values read at the moment the thread runs.
                String host = "http://pingback.example/v0/core/error_data?e_bsn=200&e_type=0&e_dtl=" + errorcode + "&u=" + QYID + "&ptid=" + PlatformCode + "&krv=" + Version;
                HttpURLConnection conn = null;
                try {
                    // NLE logs, binary data, used gzip compression
                    String strParam = NLEGlobal.GetMemoryLog();
                    // A null or empty log is replaced by a fixed marker, so the compressed body is
                    // never empty.
                    if(strParam == null || strParam.isEmpty())
                        strParam = "Null!";
                    byte[] bodyBuffer = null;
                    try {
                        bodyBuffer = GzipCompress(strParam.getBytes());
                    }catch (Throwable e1) {
                        e1.printStackTrace();
                        return;
                    }

                    //create connection
                    URL url = new URL(host);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    // The body is raw gzip bytes even though Content-Type names form data;
                    // Content-Encoding marks the body as compressed.
                    conn.setRequestProperty("Content-Encoding", "gzip");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("User-Agent", "MctoNLE");

                    //set timeout
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(10000);

                    OutputStream os = conn.getOutputStream();
                    //for gzip, we write data by bytes
                    os.write(bodyBuffer);

                    os.flush();
                    os.close();

                    //get response
                    int httpCode = conn.getResponseCode();
                    // Only HTTP 200 is logged; any other status ends the thread without output.
                    if(httpCode == HttpURLConnection.HTTP_OK) {
                        Log.i("NLEPingback", "NLE logs, upload success!");
                    }
                }
                catch (SocketTimeoutException e2) {
                    return;
                }
                catch (IOException e2) {
                    return;
                }
                catch (Throwable e1) {
                    e1.printStackTrace();
                }
                finally {
                    // Runs on every path out of the try, including the early returns, so a
                    // connection that was opened is always released.
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }).start();
    }
}
