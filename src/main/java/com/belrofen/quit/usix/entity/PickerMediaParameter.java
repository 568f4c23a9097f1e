/*
 * Builder-style options for a media picker: a type (picture, video or audio), min and max counts,
 * a request code, and a starting selection. Each option method returns this, so calls chain, as in
 * new PickerMediaParameter().video().max(9). It is Parcelable, but writeToParcel and the Parcel
 * constructor carry only type, min and max, in that order. An object rebuilt from a Parcel
 * therefore gets DEFAULT_REQUEST_CODE and an empty pickerData from the field initializers.
 */
package com.belrofen.quit.usix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {

  public static final int RESULT_OK = 1000;
  public static final String PICKER_MEDIA = "PickerMediaOptions";
  public static final String PICKER_MEDIA_DATA = "PickerMedia";
  public static final int DEFAULT_REQUEST_CODE = 1001;
  public static final int TYPE_PICTURE = 1;
  public static final int TYPE_VIDEO = 2;
  public static final int TYPE_AUDIO = 3;
  /**
   * The defaults describe a picture picker for exactly one item (min 1, max 1) that uses request
   * code 1001.
   */
  private int type = TYPE_PICTURE;
  private int min = 1;
  private int max = 1;
  private int requestCode = DEFAULT_REQUEST_CODE;

  /**
   * createFromParcel hands the parcel to the protected constructor, which must read fields in the
   * same order writeToParcel writes them.
   */
  public static final Parcelable.Creator<PickerMediaParameter> CREATOR =
    new Parcelable.Creator<PickerMediaParameter>() {
      @Override
      public PickerMediaParameter createFromParcel(Parcel source) {
        return new PickerMediaParameter(source);
      }

      @Override
      public PickerMediaParameter[] newArray(int size) {
        return new PickerMediaParameter[size];
      }
    };

  public PickerMediaParameter() {
  }

  /**
   * Reads type, min and max in the order writeToParcel wrote them; reordering only one side would
   * shift every value into the wrong field.
   */
  protected PickerMediaParameter(Parcel in) {
    this.type = in.readInt();
    this.min = in.readInt();
    this.max = in.readInt();
  }

  public PickerMediaParameter audio() {
    this.type = TYPE_AUDIO;
    return this;
  }

  public int getMax() {
    return max;
  }

  public int getMin() {
    return min;
  }

  public int getRequestCode() {
    return requestCode;
  }

  public int getType() {
    return type;
  }

  /**
   * Neither max nor min checks the other, so a max of 0 or a max below min is stored as given.
   */
  public PickerMediaParameter max(int finalValue) {
    this.max = finalValue;
    return this;
  }

  public PickerMediaParameter min(int finalValue) {
    this.min = finalValue;
    return this;
  }

  public PickerMediaParameter picture() {
    this.type = TYPE_PICTURE;
    return this;
  }

  public PickerMediaParameter requestCode(int requestCode) {
    this.requestCode = requestCode;
    return this;
  }

  /**
   * The list is final and owned here: pickerData replaces its contents rather than the list
   * itself, so a reference taken from getPickerData sees later changes.
   */
  private final ArrayList<MediaModel> pickerData = new ArrayList<>();

  /**
   * Clears the list, then copies the entries in; passing null throws NullPointerException from
   * addAll, after the list has already been emptied.
   */
  public PickerMediaParameter pickerData(List<MediaModel> data) {
    pickerData.clear();
    pickerData.addAll(data);
    return this;
  }

  public ArrayList<MediaModel> getPickerData() {
    return pickerData;
  }

  public PickerMediaParameter video() {
    this.type = TYPE_VIDEO;
    return this;
  }

  /**
   * Returns 0 because the parcel holds only ints and no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.type);
    dest.writeInt(this.min);
    dest.writeInt(this.max);
  }
}
