/*
 * Serializable article record with public title, img1, url and des fields; the three-argument
 * constructor leaves des null.
 */
package com.belrofen.quit.usix.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {

  public String title;
  public String img1;
  public String url;
  public String des;

  public ArticleModel(String title, String img1, String url) {
    this.title = title;
    this.img1 = img1;
    this.url = url;
  }

  public ArticleModel(String title, String des, String img1, String url) {
    this.title = title;
    this.des = des;
    this.img1 = img1;
    this.url = url;
  }
}
