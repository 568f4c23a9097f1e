package com.belrofen.quit.usix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture, video or audio file of the device's media store. Two models are the same file when
 * their paths (content URIs) are equal.
 */
public class MediaModel implements Parcelable {

    private long id;
    /** The content URI of the file. */
    private String path;
    private String name;
    private String mimeType;
    private long size;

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

    public MediaModel(long id, String path, String name, String mimeType, long size) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
    }

    protected MediaModel(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readLong());
    }

    public long getId() {
        return id;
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

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaModel && path != null && path.equals(((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(mimeType);
        dest.writeLong(size);
    }
}
