/*
 * Serializes and parses two binary packets, PackC and PackS, in caller-supplied byte arrays, using
 * big-endian integers and length-prefixed UTF-8 strings. Each encode or decode walks its fields in
 * a fixed order, advancing a local pos and checking before each field that buffersize minus pos
 * still has room, otherwise throwing ZXSDKProtocol_Invalid. Each returns the bytes it wrote or
 * consumed. Nested parts, such as CmdInfo inside an extension or an extension inside a packet,
 * receive the remaining size and offset + pos, so their return value moves the parent's position.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import java.nio.ByteBuffer;

public class ZXSDKProtocol
{
	/**
	 * ENABLED is the only hasExtension value that makes PackC and PackS encode or decode their
	 * extension; 0 or any other short skips it.
	 */
	public interface ProtocolConstants
	{
		/// 启用位
		public static final int ENABLED = 1;
	}

	/// 缓冲区长度不足时抛出
	public static class ZXSDKProtocol_Invalid extends java.lang.RuntimeException
	{
		public ZXSDKProtocol_Invalid(){}
		public ZXSDKProtocol_Invalid(String msg){super(msg);}
	}

	// 命令基本信息
	public static class CmdInfo
	{
		private int encodedSize;
		private StrResult scratch = new StrResult();

		public int cmdId;

		public CmdInfo()
		{
			cmdId = 0;
		}

		/**
		 * Writes cmdId big-endian into the four bytes at offset and returns 4. buffersize is the
		 * space left from offset, so anything under 4 throws before a byte is written.
		 */
		public int encode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			if (int32_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:CmdInfo Encode fail: buffer is too short");
			ZXSDKProtocol.writeInt(buffer, cmdId, offset + pos);
			pos += int32_length;
			return pos;
		}

		/**
		 * Reads back the four bytes encode wrote: with bytes 00 00 00 07 at offset, cmdId becomes
		 * 7 and the method returns 4.
		 */
		public int decode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			if (int32_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:CmdInfo Decode fail: buffer is too short");
			cmdId = ZXSDKProtocol.readInt(buffer, offset + pos);
			pos += int32_length;
			return pos;
		}
	}

	// 命令信息加32位长度字符串
	public static class RequestExtension
	{
		private int encodedSize;
		private StrResult scratch = new StrResult();

		public CmdInfo cmdInfo; /// 命令信息
		public String text; /// 文本

		public RequestExtension()
		{
			cmdInfo = new CmdInfo();
		}

		/**
		 * The layout is cmdId (4 bytes) and then text with a 4-byte length prefix, so text "hi"
		 * encodes to 4 + 4 + 2 = 10 bytes. text must be non-null, because encodeStr4 calls
		 * getBytes on it.
		 */
		public int encode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			encodedSize = cmdInfo.encode(buffer, buffersize, offset + pos);
			pos += encodedSize;
			scratch.length = encodeStr4(buffer, text, buffersize - pos, offset + pos);
			pos += scratch.length;
			return pos;
		}

		/**
		 * Mirrors encode, cmdInfo first and then the prefixed text. The returned StrResult
		 * replaces scratch, and its length, prefix plus bytes, advances pos.
		 */
		public int decode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			pos += cmdInfo.decode(buffer, buffersize - pos, offset + pos);
			scratch = decodeStr4(buffer, buffersize - pos, offset + pos);
			pos += scratch.length;
			text = scratch.value;
			return pos;
		}
	}

	// 命令信息加32位长度字符串
	public static class ResponseExtension
	{
		private int encodedSize;
		private StrResult scratch = new StrResult();

		public CmdInfo cmdInfo; /// 命令信息
		public String text; /// 文本

		public ResponseExtension()
		{
			cmdInfo = new CmdInfo();
		}

		/**
		 * Same wire layout as RequestExtension. packs carries this type as its extension.
		 */
		public int encode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			encodedSize = cmdInfo.encode(buffer, buffersize, offset + pos);
			pos += encodedSize;
			scratch.length = encodeStr4(buffer, text, buffersize - pos, offset + pos);
			pos += scratch.length;
			return pos;
		}

		public int decode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			pos += cmdInfo.decode(buffer, buffersize - pos, offset + pos);
			scratch = decodeStr4(buffer, buffersize - pos, offset + pos);
			pos += scratch.length;
			text = scratch.value;
			return pos;
		}
	}

	// packc 包: 整数为大端序, 编码后总长度写入缓冲区起始4字节
	public static class PackC
	{
		private int encodedSize;
		private StrResult scratch = new StrResult();

		public int magic; /// 校验值
		public short version; /// 版本号
		public byte flags; /// 标志
		/**
		 * Only ProtocolConstants.ENABLED switches the extension on, and encode and decode both
		 * test this flag, so sender and receiver see the same layout.
		 */
		public short hasExtension; /// 扩展信息
		public int timestamp; /// 时间戳
		/**
		 * account and password each carry a 1-byte length prefix and token a 4-byte one; all three
		 * must be non-null before encode.
		 */
		public String account; /// 账号
		public String password; /// 密码
		public int sdkVersion; /// SDK 版本号
		public int appId; /// 应用 id
		public int seq; /// 请求序号
		public String token;
		/**
		 * It is created in the constructor so encode and decode can reach it even when
		 * hasExtension is 0, but its content is only written or read when the flag is ENABLED.
		 */
		public RequestExtension extension; /// 扩展

		public PackC()
		{
			magic = 0;
			version = 0;
			flags = 0;
			hasExtension = 0;
			timestamp = 0;
			sdkVersion = 0;
			appId = 0;
			seq = 0;
			extension = new RequestExtension();
		}

		/**
		 * The fixed head is 13 bytes: magic 4, version 2, flags 1, hasExtension 2, timestamp 4.
		 * Then come account and password with 1-byte lengths, sdkVersion, appId and seq (12 bytes), and
		 * token with a 4-byte length. The extension follows only when hasExtension is 1. Account
		 * "ab", password "c", empty token and no extension give 13 + 3 + 2 + 12 + 4 = 34 bytes.
		 */
		public int encode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			if (int32_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Encode fail: buffer is too short");
			ZXSDKProtocol.writeInt(buffer, magic, offset + pos);
			pos += int32_length;
			if (int16_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Encode fail: buffer is too short");
			ZXSDKProtocol.writeShort(buffer, version, offset + pos);
			pos += int16_length;
			if (int8_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Encode fail: buffer is too short");
			buffer[offset + pos] = flags;
			pos += int8_length;
			if (int16_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Encode fail: buffer is too short");
			ZXSDKProtocol.writeShort(buffer, hasExtension, offset + pos);
			pos += int16_length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Encode fail: buffer is too short");
			ZXSDKProtocol.writeInt(buffer, timestamp, offset + pos);
			pos += int32_length;
			// encodeStr1 does its own bounds check and returns 1 plus the UTF-8 byte count;
			// scratch.length only carries that count into pos.
			scratch.length = encodeStr1(buffer, account, buffersize - pos, offset + pos);
			pos += scratch.length;
			scratch.length = encodeStr1(buffer, password, buffersize - pos, offset + pos);
			pos += scratch.length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Encode fail: buffer is too short");
			ZXSDKProtocol.writeInt(buffer, sdkVersion, offset + pos);
			pos += int32_length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Encode fail: buffer is too short");
			ZXSDKProtocol.writeInt(buffer, appId, offset + pos);
			pos += int32_length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Encode fail: buffer is too short");
			ZXSDKProtocol.writeInt(buffer, seq, offset + pos);
			pos += int32_length;
			scratch.length = encodeStr4(buffer, token, buffersize - pos, offset + pos);
			pos += scratch.length;
			if (hasExtension == ProtocolConstants.ENABLED)
			{
				scratch.length = extension.encode(buffer, buffersize - pos, offset + pos);
				pos += scratch.length;
			}
			// This runs last, so the total length replaces magic in the first four bytes. For the
			// 34-byte example those bytes become 00 00 00 22, and decode then reads that value
			// into magic.
			ZXSDKProtocol.writeInt(buffer, pos, offset);
			return pos;
		}

		/**
		 * Reads fields in the order encode writes them and returns the bytes consumed. buffersize
		 * must not exceed buffer.length - offset: the checks use it rather than the array length,
		 * and ByteBuffer.wrap throws IndexOutOfBoundsException past the array end.
		 */
		public int decode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			if (int32_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Decode fail: buffer is too short");
			magic = ZXSDKProtocol.readInt(buffer, offset + pos);
			pos += int32_length;
			if (int16_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Decode fail: buffer is too short");
			version = ZXSDKProtocol.readShort(buffer, offset + pos);
			pos += int16_length;
			if (int8_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Decode fail: buffer is too short");
			flags = buffer[offset + pos];
			pos += int8_length;
			if (int16_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Decode fail: buffer is too short");
			hasExtension = ZXSDKProtocol.readShort(buffer, offset + pos);
			pos += int16_length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Decode fail: buffer is too short");
			timestamp = ZXSDKProtocol.readInt(buffer, offset + pos);
			pos += int32_length;
			// decodeStr1 returns a new StrResult that replaces scratch. Its length is the prefix
			// byte plus the string bytes, so "ab" advances pos by 3.
			scratch = decodeStr1(buffer, buffersize - pos, offset + pos);
			pos += scratch.length;
			account = scratch.value;
			scratch = decodeStr1(buffer, buffersize - pos, offset + pos);
			pos += scratch.length;
			password = scratch.value;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Decode fail: buffer is too short");
			sdkVersion = ZXSDKProtocol.readInt(buffer, offset + pos);
			pos += int32_length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Decode fail: buffer is too short");
			appId = ZXSDKProtocol.readInt(buffer, offset + pos);
			pos += int32_length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packc Decode fail: buffer is too short");
			seq = ZXSDKProtocol.readInt(buffer, offset + pos);
			pos += int32_length;
			scratch = decodeStr4(buffer, buffersize - pos, offset + pos);
			pos += scratch.length;
			token = scratch.value;
			// The extension is read only when the hasExtension value decoded at bytes 7 and 8
			// equals 1, so that flag must come before it in the stream.
			if (hasExtension == ProtocolConstants.ENABLED)
			{
				encodedSize = extension.decode(buffer, buffersize - pos, offset + pos);
				pos += encodedSize;
			}
			return pos;
		}
	}

	// packs 包: 整数为大端序, 编码后总长度写入缓冲区起始4字节
	public static class PackS
	{
		private int encodedSize;
		private StrResult scratch = new StrResult();

		public int id; /// 包的id
		public short hasExtension; /// 扩展信息
		public int seq; /// 请求序号
		public short code; /// 包的code
		public ResponseExtension extension; /// 扩展

		public PackS()
		{
			id = 0;
			hasExtension = 0;
			seq = 0;
			code = 0;
			extension = new ResponseExtension();
		}

		/**
		 * The fixed part is 12 bytes: id 4, hasExtension 2, seq 4, code 2. With the extension
		 * and text "hi", the total is 12 + 4 + 4 + 2 = 22 bytes.
		 */
		public int encode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			if (int32_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packs Encode fail: buffer is too short");
			ZXSDKProtocol.writeInt(buffer, id, offset + pos);
			pos += int32_length;
			if (int16_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packs Encode fail: buffer is too short");
			ZXSDKProtocol.writeShort(buffer, hasExtension, offset + pos);
			pos += int16_length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packs Encode fail: buffer is too short");
			ZXSDKProtocol.writeInt(buffer, seq, offset + pos);
			pos += int32_length;
			if (int16_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packs Encode fail: buffer is too short");
			ZXSDKProtocol.writeShort(buffer, code, offset + pos);
			pos += int16_length;
			// With the flag set, the extension adds 4 bytes of cmdId plus 4 + text bytes; with it
			// clear, the packet stays at 12 bytes.
			if (hasExtension == ProtocolConstants.ENABLED)
			{
				scratch.length = extension.encode(buffer, buffersize - pos, offset + pos);
				pos += scratch.length;
			}
			// Writes the final length over id in bytes 0 to 3; in the 22-byte example they become
			// 00 00 00 16.
			ZXSDKProtocol.writeInt(buffer, pos, offset);
			return pos;
		}

		/**
		 * Parses id, hasExtension, seq and code (12 bytes), then the extension when hasExtension
		 * is 1, and returns the bytes consumed.
		 */
		public int decode(byte[] buffer, int buffersize, int offset)
		{
			int pos = 0;
			if (int32_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packs Decode fail: buffer is too short");
			id = ZXSDKProtocol.readInt(buffer, offset + pos);
			pos += int32_length;
			if (int16_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packs Decode fail: buffer is too short");
			hasExtension = ZXSDKProtocol.readShort(buffer, offset + pos);
			pos += int16_length;
			if (int32_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packs Decode fail: buffer is too short");
			seq = ZXSDKProtocol.readInt(buffer, offset + pos);
			pos += int32_length;
			if (int16_length > buffersize - pos) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:packs Decode fail: buffer is too short");
			code = ZXSDKProtocol.readShort(buffer, offset + pos);
			pos += int16_length;
			if (hasExtension == ProtocolConstants.ENABLED)
			{
				encodedSize = extension.decode(buffer, buffersize - pos, offset + pos);
				pos += encodedSize;
			}
			return pos;
		}
	}

	public static int int8_length = 1; /// en: int8 length ch: int8长度
	/**
	 * These widths are 2 and 4 bytes, computed from int8_length once when the class initializes.
	 */
	private static int int16_length = int8_length * 2; /// en: int16 length ch: int16长度
	private static int int32_length = int16_length * 2; /// en: int32 length ch: int32长度
	public PackC packC; // packc 包
	public PackS packS; // packs 包

	public ZXSDKProtocol() {
		packC = new PackC();
		packS = new PackS();
    }

	// 将bytes拷贝到src的offset位置开始
	public static void copyBytes(byte[] src, byte[] bytes, int offset) {
		// Copies every byte of bytes with no check of its own, so the caller must first make sure
		// offset + bytes.length fits in src; otherwise indexing throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < bytes.length; i++) {
			src[offset + i] = bytes[i];
		}
	}

	/// 字符串->utf8字节数组
	public static byte[] toUtf8Bytes(String str) {
		byte[] dest = null;
		try {
			// str must be non-null. A null string throws NullPointerException here, and that
			// reaches callers such as encodeStr1 and PackC.encode.
			dest = str.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			dest = str.getBytes();
		}
		return dest;
	}


	/// utf8字节数组->字符串
	public static String fromUtf8(byte[] bytes, int offset, int length) {
		String str = "";
		try {
			str = new String(bytes, offset, length, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			str = new String(bytes, offset, length);
		}
		return str;
	}

	/// 字符串编码,8位长度写在字符串之后
	public static int encodeStr(byte[] buffer, String str, int buffersize, int offset)
	{
		int pos = 0;
		byte[] utf8Bytes = ZXSDKProtocol.toUtf8Bytes(str);
		// The string bytes come first and the length byte after them, so one extra byte must fit:
		// "ab" needs 3 bytes of room and returns 3.
		if (utf8Bytes.length + int8_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:encode_str fail: buffersize is too short");
		copyBytes(buffer, utf8Bytes, offset + pos);
		pos += utf8Bytes.length;
		buffer[offset + pos] = (byte)utf8Bytes.length;
		pos += int8_length;
		return pos;
	}

	/// 字符串编码,8位做长度 ch: 带长度在字符串之前
	public static int encodeStr1(byte[] buffer, String str, int buffersize, int offset)
	{
		int pos = 0;
		byte[] utf8Bytes = ZXSDKProtocol.toUtf8Bytes(str);
		// One prefix byte plus the UTF-8 bytes must fit in buffersize, so "ab" writes the byte 2,
		// then its two bytes, and returns 3.
		if (utf8Bytes.length + int8_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:encode_str1 fail: buffersize is too short");
		// The prefix keeps only the low 8 bits, so a round trip through decodeStr1 holds for
		// strings of at most 255 UTF-8 bytes.
		buffer[offset + pos] = (byte)utf8Bytes.length;
		pos += int8_length;
		copyBytes(buffer, utf8Bytes, offset + pos);
		pos += utf8Bytes.length;
		return pos;
	}

	/// 字符串编码,16位做长度 ch: 带长度在字符串之前
	public static int encodeStr2(byte[] buffer, String str, int buffersize, int offset)
	{
		int pos = 0;
		byte[] utf8Bytes = ZXSDKProtocol.toUtf8Bytes(str);
		// The prefix is 2 bytes big-endian, and decodeStr2 masks it with 0xFFFF, so lengths up to
		// 65535 bytes round-trip.
		if (utf8Bytes.length + int16_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:encode_str2 fail: buffersize is too short");
		ZXSDKProtocol.writeShort(buffer, (short)utf8Bytes.length, offset + pos);
		pos += int16_length;
		copyBytes(buffer, utf8Bytes, offset + pos);
		pos += utf8Bytes.length;
		return pos;
	}

	/// 字符串编码,32位做长度 ch: 带长度在字符串之前
	public static int encodeStr4(byte[] buffer, String str, int buffersize, int offset)
	{
		int pos = 0;
		byte[] utf8Bytes = ZXSDKProtocol.toUtf8Bytes(str);
		// A 4-byte length comes before the bytes, so an empty string still takes 4 bytes and
		// returns 4.
		if (utf8Bytes.length + int32_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:encode_str4 fail: buffersize is too short");
		ZXSDKProtocol.writeInt(buffer, utf8Bytes.length, offset + pos);
		pos += int32_length;
		copyBytes(buffer, utf8Bytes, offset + pos);
		pos += utf8Bytes.length;
		return pos;
	}

	/**
	 * Result of a decode: value is the text and length is the bytes consumed, including the prefix
	 * or terminator, which callers add to their position.
	 */
	public static class StrResult
	{
		public String value;
		public int length;
	}

	/// 字符串解码,以\0结束
	public static StrResult decodeStr(byte[] buffer, int buffersize, int offset)
	{
		// Scans up to buffersize bytes for the first 0 byte and uses its index as the text length.
		// The returned length adds 1 for the terminator, so "ab" followed by 0 gives value "ab"
		// and length 3.
		StrResult strResult = new StrResult();
		strResult.length = 0;
		for (int i=0;i<buffersize;++i)
		{
			if (buffer[offset + i] == 0)
			{
				strResult.length = i;
				break;
			}
		}
		if (strResult.length + int8_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:decode_str fail: buffersize is too short");
		strResult.value = fromUtf8(buffer, offset + 0, strResult.length);
		strResult.length += int8_length;
		return strResult;
	}

	/// 字符串解码,8位做长度 ch: 带长度在字符串之前
	public static StrResult decodeStr1(byte[] buffer, int buffersize, int offset)
	{
		StrResult strResult = new StrResult();
		if (int8_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:decode_str1 fail: buffersize is too short");
		// Masking with 0xFF turns a prefix byte such as -56 into 200 instead of a negative length.
		strResult.length = (buffer[offset + 0]) & 0xFF;
		if (strResult.length > (buffersize - int8_length)) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:decode_str1 fail: buffersize is too short");
		strResult.value = fromUtf8(buffer, offset + 1, strResult.length);
		strResult.length += int8_length;
		return strResult;
	}

	/// 字符串解码,16位做长度 ch: 带长度在字符串之前
	public static StrResult decodeStr2(byte[] buffer, int buffersize, int offset)
	{
		StrResult strResult = new StrResult();
		if (int16_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:decode_str2 fail: buffersize is too short");
		strResult.length = readShort(buffer, offset + 0) & 0xFFFF;
		if (strResult.length > (buffersize - int16_length)) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:decode_str2 fail: buffersize is too short");
		strResult.value = fromUtf8(buffer, offset + int16_length, strResult.length);
		strResult.length += int16_length;
		return strResult;
	}


	/// 字符串解码,32位做长度 ch: 带长度在字符串之前
	public static StrResult decodeStr4(byte[] buffer, int buffersize, int offset)
	{
		StrResult strResult = new StrResult();
		if (int32_length > buffersize) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:decode_str4 fail: buffersize is too short");
		// readInt yields a signed value, so a prefix with its top bit set reads as negative and
		// the next check rejects it before any string is built.
		strResult.length = readInt(buffer, offset + 0);
		if (strResult.length < 0) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:decode_str4 fail: invalid length");
		if (strResult.length > (buffersize - int32_length)) throw new ZXSDKProtocol_Invalid("ZXSDKProtocol:decode_str4 fail: buffersize is too short");
		strResult.value = fromUtf8(buffer, offset + int32_length, strResult.length);
		strResult.length += int32_length;
		return strResult;
	}

	/// 写入32位数字 ch: 大端序, 高位在低地址
	public static void writeInt(byte[] buffer, int value, int offset){
		// ByteBuffer writes big-endian by default, so 34 becomes the bytes 00 00 00 22 from offset
		// to offset + 3; the caller must already have checked that those four bytes fit.
		ByteBuffer bb = ByteBuffer.allocate(4);
		bb.putInt(value);
		byte[] array = bb.array();
		for (int i = 0; i < int32_length; i++) {
			buffer[offset + i] = array[i];
		}
	}

	/// 写入16位数字 ch: 大端序, 高位在低地址
	public static void writeShort(byte[] buffer, short value, int offset){
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.putShort(value);
		byte[] array = bb.array();
		for (int i = 0; i < int16_length; i++) {
			buffer[offset + i] = array[i];
		}
	}

	/// 读入32位数字 ch: 大端序, 高位在低地址
	public static int readInt(byte[] buffer, int offset){
		// wrap with length 4 reads big-endian and throws IndexOutOfBoundsException when fewer than
		// four bytes remain in the array after offset.
		int value = ByteBuffer.wrap(buffer, offset, 4).getInt();
		return value;
	}

	/// 读入16位数字 ch: 大端序, 高位在低地址
	public static short readShort(byte[] buffer, int offset){
		// Returns a signed short, so callers that need a length mask it with 0xFFFF, as decodeStr2
		// does.
		short value = ByteBuffer.wrap(buffer, offset, 2).getShort();
		return value;
	}
}
