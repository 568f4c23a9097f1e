/*
 * Plain holder that pairs an int img with a String value through a single constructor.
 */
package com.belrofen.quit.usix.entity;

public class CountModel {

  public int img;
  public String value;

  public CountModel(int img, String value) {
    this.img = img;
    this.value = value;
  }
}
