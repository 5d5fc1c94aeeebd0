/*
 * Joins Clearable and ByteEncodable; DefaultImpls.toHex delegates to ByteEncodable's helper, so
 * both give identical text.
 */
package com.s.encoding;

public interface ClearableEncodable extends com.s.encoding.Clearable , com.s.encoding.ByteEncodable {
    
    public static final class DefaultImpls {
        
        @org.jetbrains.annotations.NotNull()
        public static java.lang.String toHex(@org.jetbrains.annotations.NotNull()
        com.s.encoding.ClearableEncodable encodable) {
            return com.s.encoding.ByteEncodable.DefaultImpls.hexString(encodable);
        }
    }
}
