/*
 * Empty class with no fields; an instance conveys nothing beyond its type.
 */
package com.belrofen.quit.usix.entity;

public class CyEvent {

  public CyEvent() {
  }
}
