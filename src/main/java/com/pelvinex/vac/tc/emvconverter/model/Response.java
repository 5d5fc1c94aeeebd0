/*
 * Base response carrying a ResponseStatus, an ErrorResponse and two plain error strings, extended
 * by PostRest. Every field starts null and changes only through its setter.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class Response {
  private ResponseStatus responseStatus;
  private ErrorResponse errorResponse;

  /**
   * The snake-case names double as keys for a field-name-based JSON mapper, so renaming them
   * changes the error and error_description keys.
   */
  private String error_description;
  private String error;

  public ResponseStatus getResponseStatus() {
    return responseStatus;
  }

  public void setResponseStatus(ResponseStatus responseStatus) {
    this.responseStatus = responseStatus;
  }

  public ErrorResponse getErrorResponse() {
    return errorResponse;
  }

  public void setErrorResponse(ErrorResponse errorResponse) {
    this.errorResponse = errorResponse;
  }

  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

  public String getError_description() {
    return error_description;
  }

  public void setError_description(String error_description) {
    this.error_description = error_description;
  }
}
