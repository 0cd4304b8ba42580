/*
 * Converts ints and longs to and from little-endian byte arrays with ByteBuffer, plus two small
 * int helpers for rounding and for forcing an opaque color.
 */
package com.syvatro.live.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NumUtil {

	/**
	 * Example: 1 becomes {1, 0, 0, 0}; flip does not affect the returned backing array.
	 */
	public static byte[] int2LittleEndianBytes(int v) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(v);
		buffer.flip();
		return buffer.array();
	}
	
	public static int intFromLittleEndianBytes(byte[] data, int offset) {
		// With fewer than 4 bytes after offset the result is 0, which cannot be told apart from a
		// stored zero.
		if(offset + 4 > data.length) {
			return 0;
		}
		ByteBuffer buffer = ByteBuffer.wrap(data, offset, 4);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getInt();
	}
	
	public static byte[] long2LittleEndianBytes(long v) {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putLong(v);
		buffer.flip();
		return buffer.array();
	}
	
	/**
	 * Writes the value big-endian and reads the same bytes back little-endian, which reverses the
	 * byte order: 0x0102030405060708 becomes 0x0807060504030201.
	 */
	public static long longFromLittleEndian(long v) {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putLong(v);
		buffer.flip();
		
		ByteBuffer buffer2 = ByteBuffer.allocate(8);
		buffer2.order(ByteOrder.LITTLE_ENDIAN);
		buffer2.put(buffer);
		buffer2.flip();
		return buffer2.getLong();
	}
	
	public static long longFromLittleEndianBytes(byte[] data, int offset) {
		if(offset + 8 > data.length) {
			return 0;
		}
		ByteBuffer buffer = ByteBuffer.wrap(data, offset, 8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getLong();
	}

	public static int floor(float value) {
		// Adds 0.5 and truncates toward zero: 2.5 gives 3, 2.4 gives 2, and -2.6 gives -2.
		return (int) (value + 0.5);
	}

	/**
	 * 将颜色值转变为有ARGB的int值
	 */
	public static int toColorInt(int colorValue){
		// Sets the alpha byte to 0xff, so 0x3366CC becomes 0xFF3366CC.
		return colorValue | 0xff000000;
	}
}
