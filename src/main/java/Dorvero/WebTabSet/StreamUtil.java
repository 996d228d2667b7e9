package Dorvero.WebTabSet;

import java.io.InputStream;
import java.io.OutputStream;

/** Stream utility functions
 * 
 *
 */
class StreamUtil {
	/** Build number, written as the last header field */
	static final short BUILD_NUMBER = 120;

	/** One */
	static final short ONE = 1;

	/** Identifier string */
	static final String FORMAT_JSP = "JSP";

	/** Zero */
	static final short ZERO = 0;

	/** Zero */
	static final short ZERO_SHORT = 0;

	/** Is string empty?
	 * @param str string
	 * @return true = empty, false = non-empty */
	static boolean isEmpty(String str) {
		// Both null and "" count as empty.
		return (str == null) || (str.length() == 0);
	}

	/** Get UTF-8 byte array from string
	 * @param str string
	 * @return byte array */
	static byte[] toUtf8(String str) {
		// Null gives null. An encoding failure gives an empty array, never null.
		byte[] b = null;
		if (str == null) {
			return null;
		}
		try {
			b = str.getBytes("UTF-8");
		} catch (Exception e) {
		}
		if (b == null) {
			b = new byte[0];
		}
		return b;
	}

	/** Shift characters back once
	 * @param str string
	 * @return shifted string */
	static String shiftBack(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder b = new StringBuilder("");
		int n = str.length();
		for (int i = 0; i < n; ++i) {
			char c = str.charAt(i);
			c--;
			b.append(c);
		}
		return b.toString();
	}

	/** Escape xml string
	 * @param str string
	 * @return escaped string */
	static String escapeXml(String str) {
		if (str == null) {
			return null;
		}
		// Only these four characters are replaced, and apostrophes pass through unchanged.
		StringBuilder b = new StringBuilder("");
		int n = str.length();
		for (int i = 0; i < n; ++i) {
			char c = str.charAt(i);
			switch (c) {
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '"':
				b.append("&quot;");
				break;
			case '&':
				b.append("&amp;");
				break;
			default:
				b.append(c);
				break;
			}
		}
		return b.toString();
	}

	/** Unescape xml string
	 * @param str string
	 * @return unescaped string */
	static String unescapeXml(String str) {
		if (str == null) {
			return null;
		}
		String s;
		// "&amp;" is replaced last. Replacing it first would turn "&amp;lt;" into "<" instead of
		// "&lt;".
		s = str.replaceAll("&gt;", ">");
		s = s.replaceAll("&lt;", "<");
		s = s.replaceAll("&quot;", "\"");
		s = s.replaceAll("&amp;", "&");
		return s;
	}

	/** Read header data from stream.
	 * @param istm input stream
	 * @param ids header id
	 * @param major major number
	 * @param minor minor number
	 * @param build build number
	 * @return true = success, false = failure
	 * @throws Exception read exception */
	static boolean readHeader(InputStream istm, IntBox ids, IntBox major, IntBox minor, IntBox build) throws Exception {
		boolean b = false;
		// Layout is an int id followed by the shorts major, minor and build, 10 bytes in all.
		// Reading stops at the first field that cannot be read fully, and boxes filled before that
		// keep their values.
		IntBox success = new IntBox(0);

		ids.value = StreamUtil.readInt(istm, success);
		if (success.value == 0) {
			return b;
		}

		major.value = StreamUtil.readShort(istm, success);
		if (success.value == 0) {
			return b;
		}

		minor.value = StreamUtil.readShort(istm, success);
		if (success.value == 0) {
			return b;
		}

		build.value = StreamUtil.readShort(istm, success);
		if (success.value == 0) {
			return b;
		}

		b = true;
		return b;
	}

	/** Write header data to stream.
	 * @param ostm output stream
	 * @param ids header id
	 * @param major major number
	 * @param minor minor number
	 * @return true = success, false = failure
	 * @throws Exception write exception */
	static boolean writeHeader(OutputStream ostm, int ids, short major, short minor) throws Exception {
		boolean b = false;
		// Field order must match readHeader. The build field is always BUILD_NUMBER, not a caller
		// value.
		b = StreamUtil.writeInt(ostm, ids);
		if (!b) {
			return b;
		}
		b = StreamUtil.writeShort(ostm, major);
		if (!b) {
			return b;
		}
		b = StreamUtil.writeShort(ostm, minor);
		if (!b) {
			return b;
		}
		b = StreamUtil.writeShort(ostm, BUILD_NUMBER);
		if (!b) {
			return b;
		}
		return b;
	}

	/** Read short from stream
	 * @param istm input stream
	 * @param success success flag
	 * @return short number. success.value: 0 = failure, 1 = success
	 * @throws Exception read exception */
	static short readShort(InputStream istm, IntBox success) throws Exception {
		short val = 0;
		success.value = 0;
		int n = 2;
		byte[] b = new byte[n];
		// Any count other than the full length, including -1 at end of stream, is failure.
		int cnt = istm.read(b);
		if (cnt != b.length) {
			return val;
		}
		success.value = 1;
		{
			int i1 = b[1] & 0xff;
			int i0 = b[0] & 0xff;
			// Little-endian, so bytes 0x34, 0x12 give 0x1234. Values from 0x8000 up come out
			// negative.
			int ival = (i1 << 8) + i0;
			val = (short)ival;
		}
		return val;
	}

	/** Write short integer to stream
	 * @param ostm output stream
	 * @param val short value
	 * @return success, always true
	 * @throws Exception write exception */
	static boolean writeShort(OutputStream ostm, short val) throws Exception {
		boolean b = false;
		int n = 2;
		byte i1 = (byte)(val >> 8);
		byte i0 = (byte)val;
		byte[] bb = new byte[n];
		// Low byte first, matching readShort.
		bb[1] = i1;
		bb[0] = i0;
		ostm.write(bb);
		b = true;
		return b;
	}

	/** Read integer from stream
	 * @param istm input stream
	 * @param success success flag
	 * @return integer number. success.value: 0 = failure, 1 = success
	 * @throws Exception read exception */
	static int readInt(InputStream istm, IntBox success) throws Exception {
		int ret = 0;
		success.value = 0;
		int n = 4;
		byte[] bb = new byte[n];
		int cnt = istm.read(bb);
		if (cnt != bb.length) {
			return ret;
		}
		success.value = 1;
		{
			int i3 = bb[3] & 0xff;
			int i2 = bb[2] & 0xff;
			int i1 = bb[1] & 0xff;
			int i0 = bb[0] & 0xff;
			// Little-endian, so bytes 01 00 00 00 give 1.
			ret = (i3 << 24) + (i2 << 16) + (i1 << 8) + i0;
		}
		return ret;
	}

	/** Write integer to stream
	 * @param ostm output stream
	 * @param val integer
	 * @return success, always true
	 * @throws Exception write exception */
	static boolean writeInt(OutputStream ostm, int val) throws Exception {
		boolean b = false;
		int n = 4;
		byte i3 = (byte)(val >> 24);
		byte i2 = (byte)(val >> 16);
		byte i1 = (byte)(val >> 8);
		byte i0 = (byte)val;
		byte[] bb = new byte[n];
		bb[3] = i3;
		bb[2] = i2;
		bb[1] = i1;
		bb[0] = i0;
		ostm.write(bb);
		b = true;
		return b;
	}

	/** Read boolean value from stream. Boolean value is stored as short integer.
	 * @param istm input stream
	 * @param success success flag
	 * @return boolean value. success.value: 0 = failure, 1 = success
	 * @throws Exception read exception */
	static boolean readBoolShort(InputStream istm, IntBox success) throws Exception {
		boolean ret = false;
		success.value = 0;
		int n = 2;
		byte[] bb = new byte[n];
		int cnt = istm.read(bb);
		if (cnt != bb.length) {
			return ret;
		}
		// Any nonzero byte reads as true, so both 0xFFFF from writeBoolShort and 1 are true.
		ret = (bb[0] != 0) || (bb[1] != 0);
		success.value = 1;
		return ret;
	}

	/** Write short boolean value to stream
	 * @param ostm output stream
	 * @param val short value
	 * @return success, always true
	 * @throws Exception write exception */
	static boolean writeBoolShort(OutputStream ostm, boolean val) throws Exception {
		boolean b = false;
		int n = 2;
		// True is written as two 0xFF bytes, which readShort would read as -1.
		byte i1 = val ? (byte)255 : (byte)0;
		byte i0 = val ? (byte)255 : (byte)0;
		byte[] bb = new byte[n];
		bb[1] = i1;
		bb[0] = i0;
		ostm.write(bb);
		b = true;
		return b;
	}

	/** Read boolean value from stream. Boolean value is stored as integer.
	 * @param istm input stream
	 * @param success success flag
	 * @return boolean value. success.value: 0 = failure, 1 = success
	 * @throws Exception read exception */
	static boolean readBoolInt(InputStream istm, IntBox success) throws Exception {
		boolean ret = false;
		success.value = 0;
		int n = 4;
		byte[] bb = new byte[n];
		int cnt = istm.read(bb);
		if (cnt != bb.length) {
			return ret;
		}
		// Any nonzero byte is true. writeBoolInt writes true as 1.
		ret = (bb[0] != 0) || (bb[1] != 0) || (bb[2] != 0) || (bb[3] != 0);
		success.value = 1;
		return ret;
	}

	/** Write boolean value to stream. Boolean value is stored as integer.
	 * @param ostm output stream
	 * @param val boolean value
	 * @return success, always true
	 * @throws Exception write exception */
	static boolean writeBoolInt(OutputStream ostm, boolean val) throws Exception {
		boolean b = false;
		int n = 4;
		byte i3 = ZERO;
		byte i2 = ZERO;
		byte i1 = ZERO;
		byte i0 = val ? (byte)1 : (byte)0;
		byte[] bb = new byte[n];
		bb[3] = i3;
		bb[2] = i2;
		bb[1] = i1;
		bb[0] = i0;
		ostm.write(bb);
		b = true;
		return b;
	}

	/** Read string from stream. First integer equals the number of viable bytes in the stream.
	 * @param istm input stream
	 * @param success success flag
	 * @return string or null. success.value: 0 = failure, 1 = success
	 * @throws Exception read exception */
	static String readString(InputStream istm, IntBox success) throws Exception {
		String s = null;
		success.value = 0;
		// Layout is an int length n, then the int ~n as a check, then n bytes. n = 0 means null.
		// Otherwise n counts a trailing zero byte.
		int n1 = StreamUtil.readInt(istm, success);
		if (success.value == 0) {
			return s;
		}
		int n2 = StreamUtil.readInt(istm, success);
		if (success.value == 0) {
			return s;
		}
		// Both ints were read, so success is reset and only set again once the body has been read.
		success.value = 0;
		// A length whose complement does not match counts as failure.
		if (n1 != ~n2) {
			return s;
		}
		int nn = n1;
		if (nn == 0) {
			s = null;
		} else {
			byte[] bb = new byte[nn];
			int cnt = istm.read(bb);
			if (cnt != nn) {
				return s;
			}
			// Drops the terminating zero byte. "" is stored as a single zero byte and reads back
			// as "", not null.
			if (bb[nn - 1] == 0x00) {
				nn--;
			}
			s = new String(bb, 0, nn, "UTF-8");
		}
		success.value = 1;
		return s;
	}

	/** Write string to stream
	 * @param ostm output stream
	 * @param s (nullable) string
	 * @return success, always true
	 * @throws Exception write exception */
	static boolean writeString(OutputStream ostm, String s) throws Exception {
		boolean b = false;
		int n = 0; {
			byte[] bb = null;
			if (s != null) {
				bb = s.getBytes("UTF-8");
				// "ab" gives n = 3, written as the ints 3 and -4, then the bytes 61 62 00.
				n = bb.length + 1;
			}
			b = StreamUtil.writeInt(ostm, n);
			if (!b) {
				return b;
			}
			b = StreamUtil.writeInt(ostm, ~n);
			if (!b) {
				return b;
			}
			if (n != 0) {
				byte[] bcp = new byte[n];
				System.arraycopy(bb, 0, bcp, 0, n - 1);
				byte chz = (byte)0x00;
				bcp[n - 1] = chz;
				ostm.write(bcp);
			}
		}
		b = true;
		return b;
	}
}
