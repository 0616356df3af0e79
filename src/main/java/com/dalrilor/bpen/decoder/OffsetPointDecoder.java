/*
 * Decodes one pen packet at bytes[index] into a BasePointData. decodeExtendedWithOffset reads a
 * 6-byte form with a 9-bit code, and decodeWithOffset reads a 5-byte form whose code is byte 0
 * alone. The code marks either a pen point or a function packet, and function packets update the
 * static paper type and page number that later points copy. Both methods share the same static
 * fields, so packets must be fed in stream order, and reset() clears the state between streams.
 * Each returned point takes its timestamp from the caller's offset.
 */
package com.dalrilor.bpen.decoder;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.model.BasePointData;

public class OffsetPointDecoder {

    /**
     * Paper type from the last paper-type packet, copied into every returned point.
     */
    static int paperType = 0;
    /**
     * Page number held as two 32-bit halves: the low half comes from paper-type packets and the
     * high half from FUNC_PAGE_NUM_HIGH_32BITS packets.
     */
    static long pageBits = 0;

    /**
     * Sequence bits (0..3) of the previous pen point; -1 never matches them, so the next point is
     * forced to start a stroke.
     */
    static int lastSeq = -1;
    /**
     * Set when a page packet changed pageBits, so the next pen point starts a stroke even if its
     * sequence bits match.
     */
    static boolean dirty = false;


    /**
     * All four fields otherwise carry over from one call to the next, including across separate
     * streams.
     */
    public static void reset() {
        paperType = 0;
        pageBits = 0;
        lastSeq = -1;
        dirty = false;
    }

    public static BasePointData decodeExtendedWithOffset(byte[] bytes, int index, double offset) {
        BasePointData point = new BasePointData();
        // 9-bit value: lowest bit of byte 5 on top of byte 0
        int high = ByteUtils.toUnsigned((byte) (bytes[index + 5] & 0x01));
        // Example: byte 5 = 0x01 and byte 0 = 0x2C give 256 + 44 = 300.
        int value = (high << 8) | ByteUtils.toUnsigned(bytes[index + 0]);

        point.setPressure(value);

        if (value >= Constants.MIN_PRESSURE_VALUE && value <= Constants.MAX_PRESSURE_VALUE) {
            // X is 17 bits: the low 3 bits of byte 3 at bit 14, byte 2 at bit 6, and the top 6
            // bits of byte 1, whose low 2 bits are the sequence. Example: bytes 1..3 = 0x0D, 0x01,
            // 0x02 give 32768 + 64 + 3 = 32835.
            int x = ((ByteUtils.toUnsigned(bytes[index + 3]) & 0x07) << 14) | (ByteUtils.toUnsigned(bytes[index + 2]) << 6) | (ByteUtils.toUnsigned(bytes[index + 1]) >> 2);
            point.setX(x * 0.021167f);
            // Y takes byte 4 at bit 5, the top nibble of byte 5 at bit 13, and the top 5 bits of
            // byte 3 as its lowest bits, so byte 3 is split between X and Y.
            int y = (ByteUtils.toUnsigned(bytes[index + 4]) << 5) | ((ByteUtils.toUnsigned(bytes[index + 5]) >> 4) << 13) | (ByteUtils.toUnsigned(bytes[index + 3]) >> 3);
            point.setY(y * 0.021167f);

            point.setPressure(value);
            // A stroke starts when the 2-bit sequence differs from the last one or the page just
            // changed; lastSeq 1, sequence bits 1 and dirty false continue the current stroke.
            point.setStrokeStart((bytes[index + 1] & 0x03) != OffsetPointDecoder.lastSeq || OffsetPointDecoder.dirty);
            OffsetPointDecoder.lastSeq = ByteUtils.toUnsigned(bytes[index + 1]) & 0x03;
            OffsetPointDecoder.dirty = false;
            // Bit 1 of byte 5 is the status flag; bit 0 of that byte is already the code's top
            // bit.
            point.setStatusFlag((ByteUtils.toUnsigned(bytes[index + 5]) & 0x02) == 0x02);
        } else if ((value >= Constants.FUNC_PAPER_TYPE_MIN && value <= Constants.FUNC_PAPER_TYPE_MAX) || value == Constants.FUNC_ID_PAPERTYPE) {
            if (value == Constants.FUNC_ID_PAPERTYPE) {
                OffsetPointDecoder.paperType = 27;
            } else {
                OffsetPointDecoder.paperType = value;
            }
            // low 32 bits of the page number
            long pageWord = (long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF);
            // Only a change in the low word replaces pageBits, which also clears the high half,
            // and marks dirty. Example: stored 0x1_00000005 and a new low word of 6 give pageBits
            // 6.
            if ((OffsetPointDecoder.pageBits & 0xFFFFFFFFL) != pageWord) {
                OffsetPointDecoder.pageBits = pageWord;
                OffsetPointDecoder.dirty = true;
            } else {
                OffsetPointDecoder.dirty = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == value) {
            // high 32 bits of the page number
            long pageWord = ((long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF)) << 32;
            // This branch depends on the packet before it: after a new low word set dirty, the
            // high half is ORed into the freshly cleared pageBits. Otherwise it replaces the top
            // half only if it differs. Example: pageBits 6 with dirty set and high word 1 give
            // 0x1_00000006.
            if (OffsetPointDecoder.dirty)
                OffsetPointDecoder.pageBits = pageWord | OffsetPointDecoder.pageBits;
            else if (pageWord != (OffsetPointDecoder.pageBits & 0xFFFFFFFF00000000L)) {
                OffsetPointDecoder.pageBits = pageWord | (OffsetPointDecoder.pageBits & 0xFFFFFFFFL);
                OffsetPointDecoder.dirty = true;
            } else {
                OffsetPointDecoder.dirty = false;
            }
            OffsetPointDecoder.pageBits = ByteUtils.normalizePageNumber(OffsetPointDecoder.pageBits);
        } else if (Constants.FUNC_RESERVE_START == value) {
            // Forgetting the sequence makes the following pen point start a new stroke.
            point.setStrokeEnd(true);
            OffsetPointDecoder.lastSeq = -1;
        } else if (Constants.FUNC_TIMESTAMP == value) {
            // The value set here is replaced by offset at the end, so this branch's lasting effect
            // is clearing dirty.
            int time = bytes[index + 4] << 24 | bytes[index + 3] << 16 | bytes[index + 2] << 8;
            point.setTimestamp(bytes[index + 1] << 0 | time);
            OffsetPointDecoder.dirty = false;
        } else {
            // Unrecognised codes drop the sequence but do not flag a stroke end.
            OffsetPointDecoder.lastSeq = -1;
        }
        point.setPaperType(OffsetPointDecoder.paperType);
        point.setPageNumber(OffsetPointDecoder.pageBits);
        // Replaces any timestamp set in the branches above.
        point.setTimestamp(offset);
        return point;
    }

    /**
     * Runs the same state machine for the 5-byte form. Pen values have no upper bound here, so the
     * function branches are reached only for codes below MIN_PRESSURE_VALUE, and no status flag is
     * read.
     */
    public static BasePointData decodeWithOffset(byte[] bytes, int index, double offset) {
        BasePointData point = new BasePointData();
        int value = ByteUtils.toUnsigned(bytes[index + 0]);
        point.setPressure(value);
        if (value >= Constants.MIN_PRESSURE_VALUE) {
            // X is 15 bits: bit 0 of byte 3 at bit 14, byte 2 at bit 6, and byte 1 without its 2
            // sequence bits. Y is byte 4 at bit 7 plus bits 1..7 of byte 3.
            int x = ((ByteUtils.toUnsigned(bytes[index + 3]) & 0x01) << 14) | (ByteUtils.toUnsigned(bytes[index + 2]) << 6) | (ByteUtils.toUnsigned(bytes[index + 1]) >> 2);
            point.setX(x * 0.021167f);
            int y = (ByteUtils.toUnsigned(bytes[index + 4]) << 7) | ((ByteUtils.toUnsigned(bytes[index + 3]) & 0xfe) >> 1);
            point.setY(y * 0.021167f);

            point.setPressure(value);
            point.setStrokeStart((bytes[index + 1] & 0x03) != OffsetPointDecoder.lastSeq || OffsetPointDecoder.dirty);
            OffsetPointDecoder.lastSeq = ByteUtils.toUnsigned(bytes[index + 1]) & 0x03;
            OffsetPointDecoder.dirty = false;
        } else if (value >= Constants.FUNC_PAPER_TYPE_MIN && value <= Constants.FUNC_PAPER_TYPE_MAX) {
            OffsetPointDecoder.paperType = value;
            long pageWord = (long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF);
            if ((OffsetPointDecoder.pageBits & 0xFFFFFFFFL) != pageWord) {
                OffsetPointDecoder.pageBits = pageWord;
                OffsetPointDecoder.dirty = true;
            } else {
                OffsetPointDecoder.dirty = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == value) {
            long pageWord = ((long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF)) << 32;
            if (OffsetPointDecoder.dirty)
                OffsetPointDecoder.pageBits = pageWord | OffsetPointDecoder.pageBits;
            else if (pageWord != (OffsetPointDecoder.pageBits & 0xFFFFFFFF00000000L)) {
                OffsetPointDecoder.pageBits = pageWord | (OffsetPointDecoder.pageBits & 0xFFFFFFFFL);
                OffsetPointDecoder.dirty = true;
            } else {
                OffsetPointDecoder.dirty = false;
            }
            OffsetPointDecoder.pageBits = ByteUtils.normalizePageNumber(OffsetPointDecoder.pageBits);
        } else if (Constants.FUNC_RESERVE_START == value) {
            point.setStrokeEnd(true);
            OffsetPointDecoder.lastSeq = -1;
        } else if (Constants.FUNC_TIMESTAMP == value) {
            int time = bytes[index + 4] << 24 | bytes[index + 3] << 16 | bytes[index + 2] << 8;
            point.setTimestamp(bytes[index + 1] << 0 | time);
            OffsetPointDecoder.dirty = false;
        } else {
            OffsetPointDecoder.lastSeq = -1;
        }
        point.setPaperType(OffsetPointDecoder.paperType);
        point.setPageNumber(OffsetPointDecoder.pageBits);
        point.setTimestamp(offset);
        return point;
    }
}
