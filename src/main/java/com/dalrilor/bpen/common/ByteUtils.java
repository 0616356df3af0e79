package com.dalrilor.bpen.common;

public class ByteUtils {

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    /**
     * Unsigned 32-bit value of four bytes, b4 the highest.
     */
    public static long combineBytes(byte b4, byte b3, byte b2, byte b1) {
        return (long) (b4 & 0xFF) << 24 | (b3 & 0xFF) << 16 | (b2 & 0xFF) << 8 | (b1 & 0xFF);
    }

    /**
     * A high word of all ones marks a page number that fits in 32 bits: the low word alone.
     */
    public static long normalizePageNumber(long pageNumber) {
        if ((pageNumber >>> 32) == 0xFFFFFFFFL) {
            return pageNumber & 0xFFFFFFFFL;
        }
        return pageNumber;
    }
}
