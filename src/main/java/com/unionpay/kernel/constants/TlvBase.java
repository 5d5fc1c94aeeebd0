/*
 * Empty abstract base type with no members of its own.
 */
package com.unionpay.kernel.constants;

public abstract class TlvBase {
}
