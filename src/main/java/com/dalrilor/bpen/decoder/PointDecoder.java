/*
 * Decodes pen packets into BasePointData, keeping static state across calls. decodeExtended and
 * decodeBuffered read a 6-byte form with a 9-bit code, and decodeLegacy reads a 5-byte form with
 * an 8-bit code. decodeExtended and decodeLegacy share one set of fields, while decodeBuffered
 * uses the separate Alt set, so two streams can be decoded side by side without mixing their
 * stroke, page or clock state. Function packets update the paper type, the page number and a
 * running clock that pen points copy, so packets must arrive in stream order.
 */
package com.dalrilor.bpen.decoder;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.model.BasePointData;

public class PointDecoder {
    /**
     * Fields for decodeExtended and decodeLegacy. lastSeq -1 forces the next pen point to start a
     * stroke, and dirty marks a page change that no point has seen yet.
     */
    static int lastSeq = -1;
    static boolean dirty = false;
    static long pageBits = 0;
    static int paperType = 0;
    /**
     * Running clock in seconds, set by timestamp packets and advanced by 0.008 for each pen point
     * in decodeExtended.
     */
    static double timestamp = 0;

    /**
     * Same roles as the fields above, but read and written only by decodeBuffered.
     */
    static int lastSeqAlt = -1;
    static boolean dirtyAlt = false;
    static long pageBitsAlt = 0;
    static int paperTypeAlt = 0;
    static double timestampAlt = 0;

    public static BasePointData decodeExtended(byte[] bytes, int index) {
        BasePointData point = new BasePointData();
        // 9-bit value: lowest bit of byte 5 on top of byte 0
        int high = ByteUtils.toUnsigned((byte) (bytes[index + 5] & 0x01));
        int value = (high << 8) | ByteUtils.toUnsigned(bytes[index + 0]);
        point.setPressure(value);
        // Stroke end stays false unless the final else branch sees an unrecognised code.
        point.setStrokeEnd(false);
        if (value >= Constants.MIN_PRESSURE_VALUE && value <= Constants.MAX_PRESSURE_VALUE) {
            // X uses the low 3 bits of byte 3 at bit 14, byte 2 at bit 6, and byte 1 without its 2
            // sequence bits. Y uses byte 4 at bit 5, the top nibble of byte 5 at bit 13, and the
            // top 5 bits of byte 3.
            int x = ((ByteUtils.toUnsigned(bytes[index + 3]) & 0x07) << 14) | (ByteUtils.toUnsigned(bytes[index + 2]) << 6) | (ByteUtils.toUnsigned(bytes[index + 1]) >> 2);
            point.setX(x * 0.021167f);
            int y = (ByteUtils.toUnsigned(bytes[index + 4]) << 5) | ((ByteUtils.toUnsigned(bytes[index + 5]) >> 4) << 13) | (ByteUtils.toUnsigned(bytes[index + 3]) >> 3);
            point.setY(y * 0.021167f);
            point.setPressure(value);
            // A changed sequence or a pending page change starts a stroke; dirty is then cleared,
            // so only the first point on a new page is marked.
            point.setStrokeStart((bytes[index + 1] & 0x03) != PointDecoder.lastSeq || PointDecoder.dirty);
            PointDecoder.lastSeq = ByteUtils.toUnsigned(bytes[index + 1]) & 0x03;
            PointDecoder.dirty = false;
            point.setStatusFlag((ByteUtils.toUnsigned(bytes[index + 5]) & 0x02) == 0x02);
            point.setTimestamp(PointDecoder.timestamp);
            // The final setTimestamp after the branches overwrites the value set just above with
            // this advanced one. After a timestamp packet at T, the first point returns about T +
            // 0.008 and the next about T + 0.016.
            PointDecoder.timestamp += 0.008f;
        } else if ((value >= Constants.FUNC_PAPER_TYPE_MIN && value <= Constants.FUNC_PAPER_TYPE_MAX) || value == Constants.FUNC_ID_PAPERTYPE) {
            PointDecoder.paperType = value;
            if (value == Constants.FUNC_ID_PAPERTYPE) {
                PointDecoder.paperType = 27;
            }
            // low 32 bits of the page number
            long pageWord = (long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF);
            // A new low word replaces the whole page number and drops the high half until the next
            // high-word packet.
            if ((PointDecoder.pageBits & 0xFFFFFFFFL) != pageWord) {
                PointDecoder.pageBits = pageWord;
                PointDecoder.dirty = true;
            } else {
                PointDecoder.dirty = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == value) {
            // high 32 bits of the page number
            long pageWord = ((long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF)) << 32;
            // Right after a changed low word, the high word is ORed in and dirty stays set for the
            // next pen point. Otherwise only a differing high word replaces the top half. Example:
            // pageBits 6 with dirty set and high word 1 give 0x1_00000006.
            if (PointDecoder.dirty)
                PointDecoder.pageBits = pageWord | PointDecoder.pageBits;
            else if (pageWord != (PointDecoder.pageBits & 0xFFFFFFFF00000000L)) {
                PointDecoder.pageBits = pageWord | (PointDecoder.pageBits & 0xFFFFFFFFL);
                PointDecoder.dirty = true;
            } else {
                PointDecoder.dirty = false;
            }
            PointDecoder.pageBits = ByteUtils.normalizePageNumber(PointDecoder.pageBits);
        } else if (Constants.FUNC_TIMESTAMP == value) {
            // seconds shifted back by 8 hours, plus hundredths from byte 5
            double seconds = ByteUtils.combineBytes(bytes[index + 4], bytes[index + 3], bytes[index + 2], bytes[index + 1]) - Constants.PEN_CLOCK_OFFSET;
            // The right shift drops bit 0, which belongs to the 9-bit code. Example: byte 5 = 0x65
            // gives 50 / 100 = 0.5 seconds.
            double fraction = (ByteUtils.toUnsigned(bytes[index + 5]) >> 1) / 100.0;
            // This replaces the running clock, so later pen points count on from this value.
            PointDecoder.timestamp = seconds + fraction;
            point.setTimestamp(PointDecoder.timestamp);
            PointDecoder.dirty = false;
        } else {
            // Any other code ends the stroke and forgets the sequence, so the next pen point
            // starts a new stroke.
            PointDecoder.lastSeq = -1;
            point.setStrokeEnd(true);
        }
        // Every returned point, function packets included, carries the current clock, paper type
        // and page.
        point.setTimestamp(PointDecoder.timestamp);
        point.setPaperType(PointDecoder.paperType);
        point.setPageNumber(PointDecoder.pageBits);
        return point;
    }

    /**
     * Clears stroke, page and paper state in both sets; timestamp and timestampAlt keep their
     * values.
     */
    public static void reset() {
        lastSeq = -1;
        dirty = false;
        paperType = 0;
        pageBits = 0;

        lastSeqAlt = -1;
        dirtyAlt = false;
        pageBitsAlt = 0;
        paperTypeAlt = 0;
    }

    /**
     * Decodes the same way as decodeExtended but uses only the Alt fields. Its paper-type branch
     * does not match FUNC_ID_PAPERTYPE, so that code goes to whichever later branch matches it, or
     * else ends the stroke.
     */
    public static BasePointData decodeBuffered(byte[] bytes, int index) {
        BasePointData point = new BasePointData();
        int high = ByteUtils.toUnsigned((byte) (bytes[index + 5] & 0x01));
        int value = (high << 8) | ByteUtils.toUnsigned(bytes[index + 0]);
        point.setPressure(value);
        point.setStrokeEnd(false);
        if (value >= Constants.MIN_PRESSURE_VALUE && value <= Constants.MAX_PRESSURE_VALUE) {
            int x = ((ByteUtils.toUnsigned(bytes[index + 3]) & 0x07) << 14) | (ByteUtils.toUnsigned(bytes[index + 2]) << 6) | (ByteUtils.toUnsigned(bytes[index + 1]) >> 2);
            point.setX(x * 0.021167f);
            int y = (ByteUtils.toUnsigned(bytes[index + 4]) << 5) | ((ByteUtils.toUnsigned(bytes[index + 5]) >> 4) << 13) | (ByteUtils.toUnsigned(bytes[index + 3]) >> 3);
            point.setStatusFlag((ByteUtils.toUnsigned(bytes[index + 5]) & 0x02) == 0x02);
            point.setY(y * 0.021167f);
            point.setPressure(value);
            point.setStrokeStart((bytes[index + 1] & 0x03) != PointDecoder.lastSeqAlt || PointDecoder.dirtyAlt);
            PointDecoder.lastSeqAlt = ByteUtils.toUnsigned(bytes[index + 1]) & 0x03;
            PointDecoder.dirtyAlt = false;
            point.setTimestamp(PointDecoder.timestampAlt);
            // Advances only the Alt clock; decodeExtended's clock is unaffected.
            PointDecoder.timestampAlt += 0.008f;
        } else if (value >= Constants.FUNC_PAPER_TYPE_MIN && value <= Constants.FUNC_PAPER_TYPE_MAX) {
            PointDecoder.paperTypeAlt = value;
            long pageWord = (long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF);
            if ((PointDecoder.pageBitsAlt & 0xFFFFFFFFL) != pageWord) {
                PointDecoder.pageBitsAlt = pageWord;
                PointDecoder.dirtyAlt = true;
            } else {
                PointDecoder.dirtyAlt = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == value) {
            long pageWord = ((long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF)) << 32;
            if (PointDecoder.dirtyAlt)
                PointDecoder.pageBitsAlt = pageWord | PointDecoder.pageBitsAlt;
            else if (pageWord != (PointDecoder.pageBitsAlt & 0xFFFFFFFF00000000L)) {
                PointDecoder.pageBitsAlt = pageWord | (PointDecoder.pageBitsAlt & 0xFFFFFFFFL);
                PointDecoder.dirtyAlt = true;
            } else {
                PointDecoder.dirtyAlt = false;
            }
            PointDecoder.pageBitsAlt = ByteUtils.normalizePageNumber(PointDecoder.pageBitsAlt);
        } else if (Constants.FUNC_TIMESTAMP == value) {
            double seconds = ByteUtils.combineBytes(bytes[index + 4], bytes[index + 3], bytes[index + 2], bytes[index + 1]) - Constants.PEN_CLOCK_OFFSET;
            double fraction = (ByteUtils.toUnsigned(bytes[index + 5]) >> 1) / 100.0;
            PointDecoder.timestampAlt = seconds + fraction;
            point.setTimestamp(PointDecoder.timestampAlt);
            PointDecoder.dirtyAlt = false;
        } else {
            PointDecoder.lastSeqAlt = -1;
            point.setStrokeEnd(true);
        }
        point.setTimestamp(PointDecoder.timestampAlt);
        point.setPaperType(PointDecoder.paperTypeAlt);
        point.setPageNumber(PointDecoder.pageBitsAlt);
        return point;
    }

    /**
     * Decodes the 5-byte form into the same fields as decodeExtended, so mixing the two on one
     * stream shares their stroke, page and clock state. Pen values have no upper bound, so
     * function codes are reached only below MIN_PRESSURE_VALUE.
     */
    public static BasePointData decodeLegacy(byte[] bytes, int index) {
        BasePointData point = new BasePointData();
        int value = ByteUtils.toUnsigned(bytes[index + 0]);
        point.setPressure(value);
        if (value >= Constants.MIN_PRESSURE_VALUE) {
            // X is 15 bits from bit 0 of byte 3, byte 2 and byte 1 without its sequence bits. Y is
            // byte 4 at bit 7 plus bits 1..7 of byte 3.
            int x = ((ByteUtils.toUnsigned(bytes[index + 3]) & 0x01) << 14) | (ByteUtils.toUnsigned(bytes[index + 2]) << 6) | (ByteUtils.toUnsigned(bytes[index + 1]) >> 2);
            point.setX(x * 0.021167f);
            int y = (ByteUtils.toUnsigned(bytes[index + 4]) << 7) | ((ByteUtils.toUnsigned(bytes[index + 3]) & 0xfe) >> 1);
            point.setY(y * 0.021167f);
            point.setPressure(value);
            point.setStrokeStart((bytes[index + 1] & 0x03) != PointDecoder.lastSeq || PointDecoder.dirty);
            PointDecoder.lastSeq = ByteUtils.toUnsigned(bytes[index + 1]) & 0x03;
            PointDecoder.dirty = false;
        } else if (value >= Constants.FUNC_PAPER_TYPE_MIN && value <= Constants.FUNC_PAPER_TYPE_MAX) {
            PointDecoder.paperType = value;
            long pageWord = (long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF);
            if ((PointDecoder.pageBits & 0xFFFFFFFFL) != pageWord) {
                PointDecoder.pageBits = pageWord;
                PointDecoder.dirty = true;
            } else {
                PointDecoder.dirty = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == value) {
            long pageWord = ((long) (bytes[index + 4] & 0xFF) << 24 | (long) (bytes[index + 3] & 0xFF) << 16 | (long) (bytes[index + 2] & 0xFF) << 8 | (long) (bytes[index + 1] & 0xFF)) << 32;
            if (PointDecoder.dirty)
                PointDecoder.pageBits = pageWord | PointDecoder.pageBits;
            else if (pageWord != (PointDecoder.pageBits & 0xFFFFFFFF00000000L)) {
                PointDecoder.pageBits = pageWord | (PointDecoder.pageBits & 0xFFFFFFFFL);
                PointDecoder.dirty = true;
            } else {
                PointDecoder.dirty = false;
            }
            PointDecoder.pageBits = ByteUtils.normalizePageNumber(PointDecoder.pageBits);
        } else if (Constants.FUNC_TIMESTAMP == value) {
            // Whole seconds only: this form reads no hundredths, and its pen points do not advance
            // the clock.
            PointDecoder.timestamp = ByteUtils.combineBytes(bytes[index + 4], bytes[index + 3], bytes[index + 2], bytes[index + 1]) - Constants.PEN_CLOCK_OFFSET;
            point.setTimestamp(PointDecoder.timestamp);
            PointDecoder.dirty = false;
        } else {
            PointDecoder.lastSeq = -1;
            point.setStrokeEnd(true);
        }
        // The cast truncates toward zero, so any fraction left in the shared clock by
        // decodeExtended is dropped from the returned point; 1000.024 becomes 1000.
        point.setTimestamp((int) PointDecoder.timestamp);
        point.setPaperType(PointDecoder.paperType);
        point.setPageNumber(PointDecoder.pageBits);
        return point;
    }
}
