/*
 * Holds a receipt as three optional lists of ReceiptLine objects (header, content and footer) and
 * renders them two ways: as a text dump for debugging and as a JSON object. Both renderings walk
 * the sections in the same order and hand each line to that ReceiptLine's own debug or serialize
 * method. The lists are stored as given by the setters, and any of them may be null.
 */
package com.adyen.posregister;

import com.adyen.library.interfaces.JsonSerializable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Receipt implements JsonSerializable {
  private List<ReceiptLine> header = null;
  private List<ReceiptLine> content = null;
  private List<ReceiptLine> footer = null;
  
  public List<ReceiptLine> getHeader() {
    return header;
  }
  public void setHeader(List<ReceiptLine> header) {
    this.header = header;
  }
  public List<ReceiptLine> getContent() {
    return content;
  }
  public void setContent(List<ReceiptLine> content) {
    this.content = content;
  }
  public List<ReceiptLine> getFooter() {
    return footer;
  }
  public void setFooter(List<ReceiptLine> footer) {
    this.footer = footer;
  }
  
  /**
   * A null section prints a "no ... available" placeholder under its title, while an empty
   * non-null list prints only the title, so the two cases can still be told apart in the text.
   */
  public String debug() {
    final StringBuilder result = new StringBuilder();
    result.append("\nReceipt\n");
    result.append("header\n");
    if (header != null) {
      for (ReceiptLine line : header) {
        result.append(line.debug());
      }
    }
    else {
      result.append("no header available\n");
    }
    result.append("content\n");
    if (content != null) {
      for (ReceiptLine line : content) {
        result.append(line.debug());
      }
    }
    else {
      result.append("no content available\n");
    }
    result.append("footer\n");
    if (footer != null) {
      for (ReceiptLine line : footer) {
        result.append(line.debug());
      }
    }
    else {
      result.append("no footer available\n");
    }
    return result.toString();
  }
  /**
   * The "header", "content" and "footer" keys are always present in the result, because a null
   * section serializes as an empty JSONArray. A consumer therefore cannot tell a null section from
   * an empty one.
   */
  @Override
  public JSONObject serialize() {
    // create end-result in the right structure here
    JSONObject result = new JSONObject();
    JSONArray jscontentLines = new JSONArray();
    JSONArray jsheaderLines = new JSONArray();
    JSONArray jsfooterLines = new JSONArray();
    
    if (header != null) {
      for (ReceiptLine headerline : header) {
        jsheaderLines.put(headerline.serialize());
      }
    }
    
    result.put("header", jsheaderLines);
    
    if (content != null) {
      for (ReceiptLine receiptLine : content) {
        jscontentLines.put(receiptLine.serialize());
      }
    }

    result.put("content", jscontentLines);
    
    if (footer != null) {
      for (ReceiptLine footerLines : footer) {
        jsfooterLines.put(footerLines.serialize());
      }
    }
    
    result.put("footer", jsfooterLines);
    return result;
  }
}
