/*
 * Produces UUID-formatted identifiers from the current time and random bits; DeviceIdProvider
 * hashes one when no device identifier qualifies.
 */
package com.dalterio.module.trackcore.util;

import java.nio.ByteBuffer;
import java.util.Random;
import java.util.UUID;

/**
 * Builds a 16-byte ID: 4 bytes of epoch seconds, 4 of the low bits of nanoTime, then two random
 * ints, formatted as a UUID string.
 */
public class IdGenerator {

    /**
     * 生成设备的唯一标识uuid
     */
    public static String generateId() {
        int seconds = (int) (System.currentTimeMillis() / 1000L);
        // The cast keeps only the low 32 bits of nanoTime.
        int nanos = (int) System.nanoTime();
        int firstRandom = (new Random()).nextInt();
        int secondRandom = (new Random()).nextInt();
        byte[] secondsBytes = intToBytes(seconds);
        byte[] nanosBytes = intToBytes(nanos);
        byte[] firstRandomBytes = intToBytes(firstRandom);
        byte[] secondRandomBytes = intToBytes(secondRandom);
        byte[] idBytes = new byte[16];
        System.arraycopy(secondsBytes, 0, idBytes, 0, 4);
        System.arraycopy(nanosBytes, 0, idBytes, 4, 4);
        System.arraycopy(firstRandomBytes, 0, idBytes, 8, 4);
        System.arraycopy(secondRandomBytes, 0, idBytes, 12, 4);
        ByteBuffer idBuffer = ByteBuffer.wrap(idBytes);
        // The first eight bytes form the most significant long and the last eight the least, read
        // big-endian, so the seconds lead the string.
        return new UUID(idBuffer.getLong(), idBuffer.getLong()).toString();
    }

    /**
     * Big-endian split: bytes[0] holds the highest byte. For negative values % 256 is negative,
     * but the byte cast keeps the same low eight bits and >>= shifts arithmetically. So -1 gives
     * FF FF FF FF, and 0x01020304 gives 01 02 03 04.
     */
    private static byte[] intToBytes(int intValue) {
        int value = intValue;
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value % 256);
        value >>= 8;
        bytes[2] = (byte) (value % 256);
        value >>= 8;
        bytes[1] = (byte) (value % 256);
        value >>= 8;
        bytes[0] = (byte) (value % 256);
        return bytes;
    }

    @SuppressWarnings("unused")
    private static byte[] putIntBytes(byte[] buffer, int intValue) {
        int value = intValue;
        byte[] bytes;
        if (buffer.length == 4) {
            bytes = buffer;
        } else {
            return null;
        }

        bytes[3] = (byte) (value % 256);
        value >>= 8;
        bytes[2] = (byte) (value % 256);
        value >>= 8;
        bytes[1] = (byte) (value % 256);
        value >>= 8;
        bytes[0] = (byte) (value % 256);
        return bytes;
    }

}
