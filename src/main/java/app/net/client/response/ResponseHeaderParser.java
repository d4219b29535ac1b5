/*
 * Fills the result's metadata from response headers and returns false unless a number parse
 * throws. The contentLength and transferEncoding fields it sets are what MultipartResponseHandler
 * checks before reading a body. The request id is what ErrorResponseHandler falls back to when no
 * body stream exists.
 */
package app.net.client.response;

import veldarex.net.base.ObjectMetadata;
import veldarex.net.base.ObjectResult;
import veldarex.net.base.ResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ResponseHeaderParser implements ResponseHandler {

    @Override
    public boolean shouldRetry(@NotNull Response httpResponse, @NotNull ObjectResult response) {
        // Only request id, content length, transfer encoding and ETag are stored; other headers are read and discarded
        ObjectMetadata metadata = response.getMetadata();
        // Overwrites any earlier value, with null when the header is absent.
        metadata.requestId = httpResponse.header("x-bce-request-id");
        httpResponse.header("x-bce-content-sha256");
        httpResponse.header("Content-Disposition");
        httpResponse.header("Content-Encoding");
        String contentLength = httpResponse.header("Content-Length");
        // A missing header gives 0; a non-numeric value such as "abc" throws NumberFormatException
        // out of this method.
        metadata.contentLength = contentLength != null ? Long.parseLong(contentLength) : 0L;
        httpResponse.header("Content-MD5");
        httpResponse.header("Content-Range");
        httpResponse.header("Content-Type");
        String dateStr = httpResponse.header("Date");
        if (dateStr != null && dateStr.length() != 0) {
            // The pattern matches the HTTP date form with English day and month names and a
            // literal GMT suffix; the parsed Date is discarded and a mismatch only prints a stack
            // trace.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                simpleDateFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        metadata.transferEncoding = httpResponse.header("Transfer-Encoding");
        httpResponse.header("Location");
        String eTag = httpResponse.header("ETag");
        if (eTag != null) {
            // Quotes are stripped, so a header value "abc123" is stored as abc123; a missing ETag
            // leaves the previous value.
            metadata.eTag = eTag.replace("\"", "");
        }
        String contentCrc32 = httpResponse.header("x-bce-content-crc32");
        if (contentCrc32 != null) {
            try {
                // Parsed only to test the format; the value and any NumberFormatException are both
                // discarded.
                Long.parseLong(contentCrc32);
            } catch (NumberFormatException e) {
            }
        }
        String expiresStr = httpResponse.header("Expires");
        if (expiresStr != null && expiresStr.length() != 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                // Same format and handling as the Date header.
                simpleDateFormat.parse(expiresStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String lastModifiedStr = httpResponse.header("Last-Modified");
        if (lastModifiedStr != null && lastModifiedStr.length() != 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                simpleDateFormat.parse(lastModifiedStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        httpResponse.header("Server");
        httpResponse.header("x-bce-debug-id");
        String nextAppendOffset = httpResponse.header("x-bce-next-append-offset");
        if (nextAppendOffset != null) {
            // Unlike the CRC32 check, a non-numeric offset is not caught and propagates to the
            // caller.
            Long.parseLong(nextAppendOffset);
        }

        // False is returned regardless of which headers were present.
        return false;
    }

}
