/*
 * Holds a media file's content URI, display name and MIME type, and can travel in an Intent or
 * Bundle as a Parcelable. Equality and hash rest on the path alone, so two equal models may carry
 * different names or types.
 */
package com.belrofen.quit.usix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture, video or audio file of the device's media store. Two models are the same file when
 * their paths (content URIs) are equal.
 */
public class MediaModel implements Parcelable {

    /** The content URI of the file. */
    private String path;
    private String name;
    private String mimeType;

    /**
     * Rebuilds a model from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<MediaModel> CREATOR = new Parcelable.Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new MediaModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public MediaModel(String path, String name, String mimeType) {
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
    }

    protected MediaModel(Parcel in) {
        // Reads the three strings in the order writeToParcel writes them, path, name, mimeType;
        // changing one order without the other swaps the fields.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public boolean equals(Object o) {
        // A null path makes equals false even against the same object, so contains and remove
        // never match such a model.
        return o instanceof MediaModel && path != null && path.equals(((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing the path only, 0 for null.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
    }
}
