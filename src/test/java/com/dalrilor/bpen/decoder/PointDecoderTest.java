/*
 * Tests PointDecoder and OffsetPointDecoder, which turn fixed-size pen records into points. The
 * decoders keep static state between calls, so every test resets first and record order matters.
 * Paper, page-word and time records set state that the next pen record is stamped with; pen-up
 * records end strokes. The tests cover 6-byte extended records, 5-byte legacy records and buffered
 * records, and check that the buffered stream keeps its page apart from the real-time one. The
 * last two tests run each of five decoder entry points through the same page-number cases.
 */
package com.dalrilor.bpen.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PointData;

import org.junit.Before;
import org.junit.Test;

import java.util.function.Function;

public class PointDecoderTest {

    // Paper type 2, low page word 1234 (0x04D2).
    private static final byte[] PAPER = {2, (byte) 0xD2, 0x04, 0, 0, 0};
    // High page word all ones: a 32-bit page, so the page stays 1234.
    private static final byte[] HIGH = {17, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0};
    // Pen seconds 1700028800 (UTC+8) → 1700000000, byte 5 0x64 → 0.50.
    private static final byte[] TIME = {18, (byte) 0x80, 0x61, 0x54, 0x65, 0x64};
    // Pressure 266 (byte 5 bit 0 + 0x0A), x 1000, y 2000, sequence bits 1.
    private static final byte[] PEN = {0x0A, (byte) 0xA1, 0x0F, (byte) 0x80, 0x3E, 0x01};
    // Pen lifted.
    private static final byte[] UP = {19, 0, 0, 0, 0, 0};

    /**
     * State is static, so without this a page, clock or stroke flag from an earlier test would
     * leak in.
     */
    @Before
    public void reset() {
        PointDecoder.reset();
    }

    /**
     * Decodes one extended record at offset 0 and converts it to PointData.
     */
    private static PointData extended(byte[] record) {
        return PointDecoder.decodeExtended(record, 0).toPointData();
    }

    @Test
    public void extendedRecordsGivePointWithWidthPageTimeAndStroke() {
        extended(PAPER);
        extended(HIGH);
        extended(TIME);
        PointData first = extended(PEN);
        // Each coordinate unit is scaled by 0.021167.
        assertEquals(1000 * 0.021167f, first.get_x(), 1e-4);
        assertEquals(2000 * 0.021167f, first.get_y(), 1e-4);
        // (266 - 32) / (500 - 32) = 0.5 → 50 %, width 0.2 + 0.5 * 0.6 mm
        assertEquals(50f, first.getDecoderate(), 1e-3);
        assertEquals(0.5f, first.getlinewidth(), 1e-4);
        assertEquals(1234, first.getPage_id());
        assertEquals(2, first.getPaper_type());
        // A pen point carries the clock after its own 8 ms step.
        assertEquals(1700000000.508, first.getTime_stamp(), 1e-6);
        assertTrue(first.isStroke_start());
        assertFalse(first.isStroke_end());

        // A second pen point on the same page, with no pen-up between, continues the stroke.
        PointData second = extended(PEN);
        assertFalse(second.isStroke_start());
        // The clock moves another 8 ms per pen point: .508 then .516.
        assertEquals(1700000000.516, second.getTime_stamp(), 1e-6);

        PointData up = extended(UP);
        assertTrue(up.isStroke_end());
        // A pen-up point carries zero width.
        assertEquals(0f, up.getlinewidth(), 0f);
        // After a pen-up, the next pen point opens a new stroke.
        assertTrue(extended(PEN).isStroke_start());
    }

    @Test
    public void idPaperRecordIsPaperType27() {
        // A type 16 record gives paper type 27, with 5 read as the page.
        extended(new byte[]{16, 5, 0, 0, 0, 0});
        PointData p = extended(PEN);
        assertEquals(27, p.getPaper_type());
        assertEquals(5, p.getPage_id());
    }

    @Test
    public void legacyRecordsGivePointWithWholeSeconds() {
        // Legacy records are 5 bytes; this type 0 record sets page 77, and the point below shows
        // paper type 0.
        PointDecoder.decodeLegacy(new byte[]{0, 77, 0, 0, 0}, 0);
        PointDecoder.decodeLegacy(new byte[]{18, (byte) 0x80, 0x61, 0x54, 0x65}, 0);
        // Pressure 149, x 66, y 130, sequence bits 2.
        byte[] pen = {(byte) 149, 0x0A, 0x01, 0x04, 0x01};
        PointData p = PointDecoder.decodeLegacy(pen, 0).toPointData();
        assertEquals(66 * 0.021167f, p.get_x(), 1e-4);
        assertEquals(130 * 0.021167f, p.get_y(), 1e-4);
        // (149 - 32) / 468 = 0.25 → width 0.35 mm
        assertEquals(0.35f, p.getlinewidth(), 1e-4);
        assertEquals(77, p.getPage_id());
        assertEquals(0, p.getPaper_type());
        // Legacy time has no fraction and no 8 ms step: a second pen point carries the same
        // 1700000000.0.
        assertEquals(1700000000.0, p.getTime_stamp(), 0);
        assertTrue(p.isStroke_start());
        assertEquals(1700000000.0, PointDecoder.decodeLegacy(pen, 0).getTimestamp(), 0);

        BasePointData up = PointDecoder.decodeLegacy(new byte[]{19, 0, 0, 0, 0}, 0);
        assertTrue(up.isStrokeEnd());
        assertTrue(PointDecoder.decodeLegacy(pen, 0).isStrokeStart());
    }

    @Test
    public void bufferedRecordsKeepTheirOwnNormalisedPage() {
        PointDecoder.decodeBuffered(PAPER, 0);
        PointDecoder.decodeBuffered(HIGH, 0);
        PointDecoder.decodeBuffered(TIME, 0);
        // Pressure 500 (the top of the range), x 1000, y 2000.
        byte[] pen = PEN.clone();
        // Byte 5 bit 0 still adds 256, as in PEN, so byte 0 of 0xF4 (244) gives 256 + 244 = 500.
        pen[0] = (byte) 0xF4;
        PointData p = PointDecoder.decodeBuffered(pen, 0).toPointData();
        assertEquals(1234, p.getPage_id());
        assertEquals(2, p.getPaper_type());
        // 500 is the top of the range: (500 - 32) / 468 = 1, so 100% and a width of 0.2 + 0.6 =
        // 0.8 mm.
        assertEquals(100f, p.getDecoderate(), 1e-3);
        assertEquals(0.8f, p.getlinewidth(), 1e-4);
        assertEquals(1700000000.508, p.getTime_stamp(), 1e-6);
        assertTrue(p.isStroke_start());
        assertTrue(PointDecoder.decodeBuffered(UP, 0).isStrokeEnd());

        // The buffered stream leaves the real-time stream's page alone.
        assertEquals(0, extended(PEN).getPage_id());
    }

    // Legacy pen point: pressure 149, sequence bits 2.
    private static final byte[] LEGACY_PEN = {(byte) 149, 0x0A, 0x01, 0x04, 0x01};

    /** Each decoder: a page whose low word has its top bit set, sent again, is no page change. */
    @Test
    public void pageWithLowTopBitSetStaysOnePage() {
        // The expected page is 0x80000001, the unsigned value 2147483649; it must decode to this
        // same positive number both times.
        byte[] paper = {2, 1, 0, 0, (byte) 0x80, 0};
        // Each lambda is one decoder entry point; the helper resets both decoders first, since the
        // lambdas use either.
        assertSamePageAgain(r -> PointDecoder.decodeExtended(r, 0), paper, PEN);
        assertSamePageAgain(r -> PointDecoder.decodeBuffered(r, 0), paper, PEN);
        assertSamePageAgain(r -> PointDecoder.decodeLegacy(r, 0), paper, LEGACY_PEN);
        assertSamePageAgain(r -> OffsetPointDecoder.decodeExtendedWithOffset(r, 0, 0), paper, PEN);
        assertSamePageAgain(r -> OffsetPointDecoder.decodeWithOffset(r, 0, 0), paper, LEGACY_PEN);
    }

    private static void assertSamePageAgain(Function<byte[], BasePointData> decode, byte[] paper, byte[] pen) {
        PointDecoder.reset();
        OffsetPointDecoder.reset();
        decode.apply(paper);
        // The first pen point after a page record starts a stroke; the same page sent again must
        // not start another.
        assertTrue(decode.apply(pen).isStrokeStart());
        decode.apply(paper);
        BasePointData again = decode.apply(pen);
        assertFalse(again.isStrokeStart());
        assertEquals(0x80000001L, again.getPageNumber());
    }

    /** Each decoder: a new high page word alone replaces the old one and starts a stroke. */
    @Test
    public void newHighPageWordReplacesTheOldOne() {
        assertHighWordReplaced(r -> PointDecoder.decodeExtended(r, 0), PEN);
        assertHighWordReplaced(r -> PointDecoder.decodeBuffered(r, 0), PEN);
        assertHighWordReplaced(r -> PointDecoder.decodeLegacy(r, 0), LEGACY_PEN);
        assertHighWordReplaced(r -> OffsetPointDecoder.decodeExtendedWithOffset(r, 0, 0), PEN);
        assertHighWordReplaced(r -> OffsetPointDecoder.decodeWithOffset(r, 0, 0), LEGACY_PEN);
    }

    private static void assertHighWordReplaced(Function<byte[], BasePointData> decode, byte[] pen) {
        PointDecoder.reset();
        OffsetPointDecoder.reset();
        decode.apply(PAPER);
        // High word 1 over low word 1234 gives (1 << 32) | 1234 = 4294968530.
        decode.apply(new byte[]{17, 1, 0, 0, 0, 0});
        assertEquals(1L << 32 | 1234, decode.apply(pen).getPageNumber());
        // A high word of 2 alone replaces 1, giving 8589934592 + 1234 = 8589935826, and the page
        // change starts a new stroke.
        decode.apply(new byte[]{17, 2, 0, 0, 0, 0});
        BasePointData p = decode.apply(pen);
        assertTrue(p.isStrokeStart());
        assertEquals(2L << 32 | 1234, p.getPageNumber());
    }
}
