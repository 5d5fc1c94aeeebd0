/*
 * Abstract holder of a tag's name and length as public fields.
 */
package com.unionpay.kernel.tlv;

abstract public class TagHeader {
    public String tagName;
    public short tagLength;

}
