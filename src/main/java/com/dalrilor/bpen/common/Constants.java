package com.dalrilor.bpen.common;

import java.util.UUID;

public class Constants {

    // Record kinds (the value in byte 0, with byte 5 bit 0 on top in the 6-byte forms). Every
    // function code lies below MIN_PRESSURE_VALUE, since the 5-byte form takes anything from there
    // up as a pen point. A paper-type value is the paper type itself (0 homework, 2 notebook).
    public static final int FUNC_PAPER_TYPE_MIN = 0;
    public static final int FUNC_PAPER_TYPE_MAX = 15;
    /** Paper-type record for ID paper, read as paper type 27. */
    public static final int FUNC_ID_PAPERTYPE = 16;
    public static final int FUNC_PAGE_NUM_HIGH_32BITS = 17;
    public static final int FUNC_TIMESTAMP = 18;
    /** Pen lifted: ends the stroke. */
    public static final int FUNC_RESERVE_START = 19;
    public static final int MIN_PRESSURE_VALUE = 32;
    public static final int MAX_PRESSURE_VALUE = 500;

    /** Line width in mm at the lowest and the highest pressure. */
    public static final float MIN_LINE_WIDTH = 0.2f;
    public static final float MAX_LINE_WIDTH = 0.8f;

    /** 8 hours: the pen's clock runs in UTC+8, its seconds are shifted back by this. */
    public static final int PEN_CLOCK_OFFSET = 28800;

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /** The pen notifies on this characteristic. */
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /** Commands are written to this characteristic. */
    public static final UUID WRITE_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Notification packets: byte 0 is the kind, records follow. The batch and offline kinds carry
    // the pen's clock in bytes 1-4 (little-endian seconds, UTC+8), stamped on each of their points.
    /** 6-byte records, PointDecoder.decodeExtended → notifyRealTimePointData. */
    public static final int PACKET_REAL_TIME = 0x01;
    /** 5-byte records, PointDecoder.decodeLegacy → notifyRealTimePointData. */
    public static final int PACKET_REAL_TIME_LEGACY = 0x02;
    /** 6-byte records, PointDecoder.decodeBuffered → notifyWrittingBatchPointData. */
    public static final int PACKET_WRITING_BATCH = 0x03;
    /** Time, then 6-byte records, OffsetPointDecoder.decodeExtendedWithOffset → notifyBatchPointData. */
    public static final int PACKET_BATCH = 0x04;
    /** Time, then 5-byte records, OffsetPointDecoder.decodeWithOffset → notifyOfflineBatchPointData. */
    public static final int PACKET_OFFLINE = 0x05;
    /** Byte 1: battery percent → notifyBattery. */
    public static final int PACKET_BATTERY = 0x10;

    /** Command: flash the pen's light. */
    public static final byte CMD_FLASH_LIGHT = 0x20;
    /** Command: byte 1 is the synchronization mode. */
    public static final byte CMD_SYNC_MODE = 0x21;
}
