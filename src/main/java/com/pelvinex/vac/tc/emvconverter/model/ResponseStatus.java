/*
 * Holds a response's numeric status, message, extra info and HTTP code. The code is kept as a
 * String, separate from the int status, which is 0 when unset.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class ResponseStatus {
  private int status;
  private String message;
  private String info;
  private String httpCode;

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getHttpCode() {
    return httpCode;
  }

  public void setHttpCode(String httpCode) {
    this.httpCode = httpCode;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }
}
