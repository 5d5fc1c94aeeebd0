/*
 * Abstract base that extends TlvBase and adds no members of its own.
 */
package com.unionpay.kernel.timing;

import com.unionpay.kernel.constants.TlvBase;

abstract public class ServiceBase extends TlvBase{
}
