/*
 * Abstract holder that exposes an untyped public list of child elements.
 */
package com.unionpay.kernel.tlv;

import java.util.List;

abstract public class TlvContainer {
public List children;


}
