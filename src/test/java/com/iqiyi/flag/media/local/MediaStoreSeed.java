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
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
