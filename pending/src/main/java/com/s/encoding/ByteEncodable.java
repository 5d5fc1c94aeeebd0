/*
 * Contract for types that produce a byte array; DefaultImpls.hexString hex-encodes that array
 * through HexCodec.
 */
package com.s.encoding;

public interface ByteEncodable {
    
    @org.jetbrains.annotations.NotNull()
    public abstract byte[] toByteArray();
    
    public static final class DefaultImpls {
        
        @org.jetbrains.annotations.NotNull()
        public static java.lang.String hexString(@org.jetbrains.annotations.NotNull()
        com.s.encoding.ByteEncodable encodable) {
            return com.s.ds.HexCodec.toHexString(encodable.toByteArray());
        }
    }
}
