package com.iqiyi.flag.media.local;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.robolectric.Robolectric;

/** The device's MediaStore for the media tests: an in-memory SQLite table per collection, answering queries as the platform's provider does (the sort order carries the page's limit and offset). */
public class MediaStoreSeed extends ContentProvider {
    static SQLiteDatabase db;

    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images(_id integer primary key, _display_name, _data, width, height, mime_type, date_modified)");
        db.execSQL("create table video(_id integer primary key, _display_name, _data, duration, mime_type, date_modified)");
        db.execSQL("create table thumbnails(_id integer primary key, _data, video_id)");
        Robolectric.setupContentProvider(MediaStoreSeed.class, MediaStore.AUTHORITY);
    }

    /** Writes a real PNG of the given colour and lists it in MediaStore. */
    public static String addImage(File dir, String name, int color, int w, int h, long modified) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        db.execSQL("insert into images(_display_name, _data, width, height, mime_type, date_modified) values(?,?,?,?,?,?)",
                new Object[]{name, file.getPath(), w, h, "image/png", modified});
        return file.getPath();
    }

    /** Writes an MP4 header (ftyp, and a moov with one video track of the given length and frame size) and lists it in MediaStore. */
    public static String addVideo(File dir, String name, int durationMs, int w, int h, long modified) throws Exception {
        File file = new File(dir, name);
        byte[] mvhd = ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, durationMs).array();
        byte[] tkhd = ByteBuffer.allocate(84).putInt(76, w << 16).putInt(80, h << 16).array();
        byte[] hdlr = ByteBuffer.allocate(25).put(8, "vide".getBytes()).array();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(box("ftyp", "isomisom".getBytes()));
            out.write(box("moov", box("mvhd", mvhd), box("trak", box("tkhd", tkhd), box("mdia", box("hdlr", hdlr)))));
        }
        db.execSQL("insert into video(_display_name, _data, duration, mime_type, date_modified) values(?,?,?,?,?)",
                new Object[]{name, file.getPath(), durationMs, "video/mp4", modified});
        return file.getPath();
    }

    /** Copies a user's picture or MP4 video into dir and lists it in MediaStore, as the device's media scanner does: a picture's size from its header, a video's length and frame size from its moov box. */
    public static String addFile(File dir, File source) throws Exception {
        File file = new File(dir, source.getName());
        byte[] data = java.nio.file.Files.readAllBytes(source.toPath());
        java.nio.file.Files.write(file.toPath(), data);
        long modified = System.currentTimeMillis() / 1000;
        if (!source.getName().toLowerCase().endsWith(".mp4")) {
            android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(file.getPath(), bounds);
            if (bounds.outMimeType == null) throw new IllegalArgumentException("not a picture or an MP4: " + source);
            db.execSQL("insert into images(_display_name, _data, width, height, mime_type, date_modified) values(?,?,?,?,?,?)",
                    new Object[]{file.getName(), file.getPath(), bounds.outWidth, bounds.outHeight, bounds.outMimeType, modified});
            return file.getPath() + " " + bounds.outWidth + "x" + bounds.outHeight;
        }
        long[] info = new long[3]; // duration in ms, width, height
        readBoxes(ByteBuffer.wrap(data), info);
        db.execSQL("insert into video(_display_name, _data, duration, mime_type, date_modified) values(?,?,?,?,?)",
                new Object[]{file.getName(), file.getPath(), info[0], "video/mp4", modified});
        return file.getPath() + " " + info[0] + " ms " + info[1] + "x" + info[2];
    }

    /** Walks the MP4's boxes into moov and its tracks: mvhd gives the length, the first tkhd with a frame size the video's size. */
    private static void readBoxes(ByteBuffer in, long[] info) {
        while (in.remaining() >= 8) {
            int start = in.position();
            long size = in.getInt() & 0xffffffffL;
            String type = new String(new byte[]{in.get(), in.get(), in.get(), in.get()});
            if (size == 1) size = in.getLong();
            else if (size == 0) size = in.limit() - start;
            int end = (int) Math.min(in.limit(), start + size);
            ByteBuffer body = in.duplicate();
            body.limit(end);
            if (type.equals("moov") || type.equals("trak")) readBoxes(body.slice(), info);
            else if (type.equals("mvhd")) {
                boolean v1 = body.get(body.position()) == 1;
                long scale = body.getInt(body.position() + (v1 ? 20 : 12)) & 0xffffffffL;
                long duration = v1 ? body.getLong(body.position() + 24) : body.getInt(body.position() + 16) & 0xffffffffL;
                info[0] = scale == 0 ? 0 : duration * 1000 / scale;
            } else if (type.equals("tkhd") && info[1] == 0) {
                info[1] = body.getInt(end - 8) >>> 16;
                info[2] = body.getInt(end - 4) >>> 16;
            }
            in.position(end);
        }
    }

    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) size += part.length;
        ByteBuffer box = ByteBuffer.allocate(size).putInt(size).put(type.getBytes());
        for (byte[] part : parts) box.put(part);
        return box.array();
    }

    private static String table(Uri uri) {
        return uri.getPath().contains("thumbnails") ? "thumbnails" : uri.getPath().contains("video") ? "video" : "images";
    }

    @Override public boolean onCreate() { return true; }
    /** A uri that ends in an id (content://media/external/images/media/ID, as a gallery app hands one out) is that row. */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
            selection = "_id=?" + (selection == null ? "" : " and (" + selection + ")");
            args = java.util.stream.Stream.concat(java.util.stream.Stream.of(uri.getLastPathSegment()), args == null ? java.util.stream.Stream.empty() : java.util.Arrays.stream(args)).toArray(String[]::new);
        }
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }
    @Override public String getType(Uri uri) { return null; }
    /** Keeps what the app inserts (as MediaUtils.insertImage does) in the collection's columns, and answers its uri. */
    @Override public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        try (Cursor columns = db.query(table(uri), null, null, null, null, null, null, "0")) {
            for (String column : columns.getColumnNames()) if (values.containsKey(column)) row.putObject(column, values.get(column));
        }
        return android.content.ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
