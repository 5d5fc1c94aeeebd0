// Stands in for the BBPOS card reader SDK's CA public key record (a device SDK that no registry serves):
// only a type here, the SDK core reads none of its members.
package com.stripe.bbpos.bbdevice;

public class CAPK {
}
