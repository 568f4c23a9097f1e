/*
 * Collects the result of one pick, tied to the request code it was made for. isPicker starts false
 * and becomes true on the first addData call, even when the list passed in is empty. Each addData
 * call replaces the previous contents of the owned, final list.
 */
package com.belrofen.quit.usix.entity;

import java.util.ArrayList;

public class PickerMediaResutl {

  private boolean isPicker = false;

  private final int requestCode;
  private final ArrayList<MediaModel> resultData = new ArrayList<>();

  public PickerMediaResutl(int requestCode) {
    this.requestCode = requestCode;
  }

  public void addData(ArrayList<MediaModel> data) {
    isPicker = true;
    resultData.clear();
    resultData.addAll(data);
  }

  public int getRequestCode() {
    return requestCode;
  }

  public ArrayList<MediaModel> getResultData() {
    return resultData;
  }

  public boolean isPicker() {
    return isPicker;
  }
}
