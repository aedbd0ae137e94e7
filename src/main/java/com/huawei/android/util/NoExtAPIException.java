package com.huawei.android.util;

/** Thrown by an extension API of the phone's system that this device does not have. */
public class NoExtAPIException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public NoExtAPIException() {
    super();
  }

  public NoExtAPIException(String message) {
    super(message);
  }
}
