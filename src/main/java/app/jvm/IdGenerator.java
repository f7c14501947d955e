/*
 * Builds ids from the local IPv4 address, the current millisecond time and a counter, in three
 * forms: decimal digits, 16 characters over a 64-character alphabet, and hex prefixed with "V".
 * The address comes from detectLocalAddress and is cached per form in localAddress or ipBits. All
 * generators share one counter and are synchronized on the class, so increments never interleave.
 * The decimal form wraps the counter after 99999 and the others after 60000.
 */
package app.jvm;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Generates ids from the local address, the current time and a counter.
 */
public class IdGenerator {
	private static DecimalFormat formatter = new DecimalFormat();

	private static String localAddress = null;
	/**
	 * Shared by all three generators; each call increments it once, after any wrap.
	 */
	private static long counter = 0;

	private IdGenerator() {
	}

	/**
	 * This method is synchronized to ensure uniqueness of the ids.
	 */
	private synchronized static String generateDecimalId() {
		String id = null;
		try {
			if (localAddress == null) {
				localAddress = detectLocalAddress();
			}

			StringTokenizer tokenizer = new StringTokenizer(localAddress, ".");
			formatter.applyPattern("000");
			while (tokenizer.hasMoreTokens()) {
				if (id == null)
					id = formatter.format(new Integer(tokenizer.nextToken()));
				else
					id = id + formatter.format(new Integer(tokenizer.nextToken()));
			}
			formatter.applyPattern("0000000000000");
			id += formatter.format(System.currentTimeMillis());

			if (counter >= 99999) {
				counter = 0;
			}
			counter++;
			formatter.applyPattern("00000");
			id += formatter.format(counter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	/** Characters used for each 6-bit group of an id. */
	private static final int[] digits = { (int) 'A', (int) 'B', (int) 'C', (int) 'D', (int) 'E', (int) 'F', (int) 'G', (int) 'H', (int) 'I', (int) 'J', (int) 'K',
			(int) 'L', (int) 'M', (int) 'N', (int) 'O', (int) 'P', (int) 'Q', (int) 'R', (int) 'S', (int) 'T', (int) 'U', (int) 'V', (int) 'W', (int) 'X', (int) 'Y',
			(int) 'Z', (int) 'a', (int) 'b', (int) 'c', (int) 'd', (int) 'e', (int) 'f', (int) 'g', (int) 'h', (int) 'i', (int) 'j', (int) 'k', (int) 'l', (int) 'm',
			(int) 'n', (int) 'o', (int) 'p', (int) 'q', (int) 'r', (int) 's', (int) 't', (int) 'u', (int) 'v', (int) 'w', (int) 'x', (int) 'y', (int) 'z',
			(int) '0', (int) '1', (int) '2', (int) '3', (int) '4', (int) '5', (int) '6', (int) '7', (int) '8', (int) '9', (int) '.', (int) '_' };

	/**
	 * Binary form of the address for generateId, built on its first call and then reused.
	 */
	private static StringBuffer ipBits = null;

	/**
	 * This method is synchronized to ensure uniqueness of the ids.
	 */
	public synchronized static String generateId() {
		StringBuffer idBuffer = new StringBuffer();

		try {
			StringBuffer idStringBuffer = new StringBuffer();

			// Millisecond timestamp, bits in reverse order
			String im = Long.toBinaryString(System.currentTimeMillis());
			// After reversal the low-order time bits, which change fastest, come first in the id.
			StringBuffer reversedIm = new StringBuffer(im.length());
			for (int i = im.length() - 1; i >= 0; i--) {
				reversedIm.append(im.charAt(i));
			}
			im = reversedIm.toString();
			idStringBuffer.append(im);

			// Pad to 44 bits
			for (int i = 44 - im.length(); i > 0; i--) {
				idStringBuffer.append("0");
			}

			if (ipBits == null) {
				String localAddr = "";
				localAddr = detectLocalAddress();

				try {
					ipBits = new StringBuffer();
					StringTokenizer tokenizer = new StringTokenizer(localAddr, ".");
					while (tokenizer.hasMoreTokens()) {
						String tok = tokenizer.nextToken();
						String s = Integer.toBinaryString(Integer.parseInt(tok));
						// This loop appends 9 - s.length() zeros, so each octet takes nine bits
						// and the address 36 in all; for example 5 ("101") becomes 000000101.
						for (int i = 8 - s.length(); i >= 0; i--) {
							ipBits.append("0");
						}
						ipBits.append(s);
					}
				} catch (Exception ex) {
					// The address could not be parsed: use a random one
					Random r = new Random();
					localAddr = r.nextInt(255) + "." + r.nextInt(255) + "." + r.nextInt(255) + "." + r.nextInt(255);

					ipBits = new StringBuffer();
					StringTokenizer tokenizer = new StringTokenizer(localAddr, ".");
					while (tokenizer.hasMoreTokens()) {
						String tok = tokenizer.nextToken();
						String s = Integer.toBinaryString(Integer.parseInt(tok));
						for (int i = 8 - s.length(); i >= 0; i--) {
							ipBits.append("0");
						}
						ipBits.append(s);
					}
				}
			}
			idStringBuffer.append(ipBits);

			// Counter is 16 bit
			if (counter >= 60000) {
				counter = 0;
			}
			counter++;
			// The counter stays at or below 60000, so it fits the 16 bits padded here.
			String ds = Long.toBinaryString(counter);
			for (int i = 16 - ds.length(); i > 0; i--) {
				idStringBuffer.append("0");
			}
			idStringBuffer.append(ds);

			String id = idStringBuffer.toString();
			int len = id.length();
			// The 44 time bits, 36 address bits and 16 counter bits total 96, so the loop reads 16
			// groups of six bits, each an index 0..63 into digits; for example "000011" is index
			// 3, 'D'.
			for (int i = 0; i < len; i += 6) {
				String bin = id.substring(i, i + 6);
				int ii = Integer.parseInt(bin, 2);
				char num = (char) digits[ii];
				idBuffer.append(num);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Return our id
		return idBuffer.toString();
	}

	public synchronized static String generateHexId() {
		String id = null;
		try {
			if (localAddress == null) {
				localAddress = detectLocalAddress();
			}

			StringTokenizer tokenizer = new StringTokenizer(localAddress, ".");
			formatter.applyPattern("00");
			while (tokenizer.hasMoreTokens()) {
				// Each octet becomes two upper-case hex digits, so 10 gives "0A" and the address
				// takes 8 characters; the time is padded to 11 and the counter to 5.
				String addr = Integer.toHexString(Integer.parseInt(tokenizer.nextToken())).toUpperCase();
				while (addr.length() < 2) {
					addr = 0 + addr;
				}

				if (id == null)
					id = addr;
				else
					id = id + addr;
			}
			String time = Long.toHexString(System.currentTimeMillis()).toUpperCase();
			while (time.length() < 11) {
				time = "0" + time;
			}
			id += time;

			if (counter >= 60000) {
				counter = 0;
			}
			counter++;
			String count = Long.toHexString(counter).toUpperCase();
			while (count.length() < 5) {
				count = "0" + count;
			}
			id += count;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "V" + id;
	}

	/**
	 * Accepts exactly 16 characters drawn from letters, digits, '_' and '.', which is the length
	 * and alphabet generateId produces.
	 */
	public static boolean isValidId(String id) {
		if (id == null)
			return false;
		if (id.length() != 16)
			return false;
		char[] t = id.toCharArray();
		for (int i = 0; i < t.length; i++) {
			if ((t[i] >= 'a' && t[i] <= 'z') || (t[i] >= 'A' && t[i] <= 'Z') || (t[i] >= '0' && t[i] <= '9') || t[i] == '_' || t[i] == '.') {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the dotted local host address only when it is IPv4; otherwise, or on any lookup
	 * error, it returns four random values from 0 to 254.
	 */
	private static String detectLocalAddress() {
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			if (localHost instanceof Inet4Address) {
				return localHost.getHostAddress();
			}
		} catch (Exception e) {/* ignore exception */
		}

		// No IPv4 address available: use a random one
		Random r = new Random();
		return r.nextInt(255) + "." + r.nextInt(255) + "." + r.nextInt(255) + "." + r.nextInt(255);
	}

}
