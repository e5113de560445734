/*
 * Immutable error record made through Builder; building with no name set gives a null name.
 */
package com.brarofen.satellite.log.model;

public final class ErrorInfo {
  public final String name;

  private ErrorInfo(String name) {
    this.name = name;
  }

  public static final class Builder {
    private String name;

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * Each call makes a new ErrorInfo, so one Builder can produce several.
     */
    public ErrorInfo build() {
      return new ErrorInfo(name);
    }
  }
}
