/*
 * Queries one media store collection for id, display name and MIME type, newest first by date
 * added, and turns each row into a MediaModel whose path is the item's content URI. The three
 * public loaders differ only in the collection URI they pass. Each call starts a new thread, and
 * the listener runs on the activity's UI thread with the full list.
 */
package com.belrofen.quit.usix.util;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrofen.quit.usix.entity.MediaModel;

import java.util.ArrayList;

/**
 * Reads the device's pictures, videos or audio from the media store, newest first. The query runs
 * off the main thread; the list arrives on it.
 */
public final class MediaPicker {

    public interface OnLoadListener {
        void onLoaded(ArrayList<MediaModel> list);
    }

    private MediaPicker() {
    }

    public static void loadImages(Activity activity, OnLoadListener listener) {
        load(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, listener);
    }

    public static void loadVideos(Activity activity, OnLoadListener listener) {
        load(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, listener);
    }

    public static void loadAudios(Activity activity, OnLoadListener listener) {
        load(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, listener);
    }

    private static void load(final Activity activity, final Uri uri, final OnLoadListener listener) {
        new Thread(() -> {
            final ArrayList<MediaModel> list = new ArrayList<>();
            String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE};
            // query may return null; then the loop is skipped and an empty list is delivered, and
            // try-with-resources skips closing a null resource.
            try (Cursor cursor = activity.getContentResolver().query(uri, columns, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    // Column indexes follow the columns array: 0 is _ID, 1 DISPLAY_NAME, 2
                    // MIME_TYPE. Example: id 42 in the images collection becomes the images URI
                    // with /42 appended.
                    list.add(new MediaModel(ContentUris.withAppendedId(uri, cursor.getLong(0)).toString(),
                            cursor.getString(1), cursor.getString(2)));
                }
            }
            // runOnUiThread posts the listener to the main thread; the worker thread keeps the
            // activity referenced until the query has finished.
            activity.runOnUiThread(() -> listener.onLoaded(list));
        }).start();
    }
}
