package p.ids;

import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds identifiers from the local IPv4 address, the clock and a counter that both generators
 * share. All state is static and guarded by the class lock held by the synchronized methods.
 */
class IdGenerator {
  private IdGenerator() {}
  public static synchronized String nextId() {
    String id = null;
    try {
      if (hostHex == null) {
        InetAddress localMachine = InetAddress.getLocalHost();
        String host = localMachine.getHostAddress();
        hostHex = new String();
        // split the address at the dots
        java.util.StringTokenizer stringTrim =
          new java.util.StringTokenizer(host,".");
        formatter.applyPattern("00");
        while (stringTrim.hasMoreTokens()) {
          // parse the integer and format the string as a hex
          String tmpHex = Integer.toHexString(
            Integer.parseInt(stringTrim.nextToken())
          ).toUpperCase();
          // Each dotted part is 0..255, so padding to two characters gives every part a fixed
          // width.
          while (tmpHex.length() < 2) {
            tmpHex = "0" + tmpHex;
          }
          if (hostHex == null) {
            hostHex = tmpHex;
          }
          else {
            hostHex = hostHex + tmpHex;
          }
        }
      }
      id = hostHex;
      // add 11 characters of the time in hex format
      String timeHex =
        Long.toHexString(System.currentTimeMillis()).toUpperCase();
      // Padding to a fixed width makes the counter always start at the same offset. 11 hex
      // characters hold 44 bits of milliseconds.
      while (timeHex.length() < 11) {
        timeHex = "0" + timeHex;
      }
      id = id + timeHex;
      // add 5 hex characters of a wrapping counter
      if (counter >= 0xeA60) {
        counter = 0;
      }
      ++counter;
      String count = Long.toHexString(counter).toUpperCase();
      while (count.length() < 5) {
        count = "0" + count;
      }
      id = id + count;
    }
    catch (Exception e) {
      // Clearing the cache makes the next call look the address up again rather than reuse a
      // partial value.
      hostHex = null;
      throw new IllegalStateException("Unable to generate id", e);
    }
    return "V" + id; // hex characters only after the prefix
  }
  
  /**
   * Builds an id from the reversed time bits, the host address bits and a counter,
   * encoded six bits per character.
   */
  public static synchronized String nextBinaryId() {
    // The bit string is 44 time bits, then 9 bits per address part, then 16 counter bits. For a
    // four-part address that is 96 bits, or 16 characters. The encoding loop needs the total to be
    // a multiple of 6, or substring runs past the end.
    StringBuffer id = new StringBuffer();
    try {
      StringBuffer bitString = new StringBuffer();
      // Start with the bits of the time value...
      String timeBits = Long.toBinaryString(System.currentTimeMillis());
      // ... in reverse bit order.
      StringBuffer reverseTimeBits = new StringBuffer(timeBits.length());
      // Reversing puts the fastest-changing low time bits first, so ids made close together differ
      // in their leading characters.
      for (int idx = timeBits.length() - 1; idx >= 0; idx--) {
        reverseTimeBits.append(timeBits.charAt(idx));
      }
      bitString.append(reverseTimeBits.toString());
      // Pad with zeros to 44 bits.
      for (int idx = 44 - timeBits.length(); idx > 0; idx--) {
        bitString.append("0");
      }
      // Add the byte-ish portions of the host machine's internet address as binary numbers.
      if (hostBits == null) {
        InetAddress localMachine = InetAddress.getLocalHost();
        String host = localMachine.getHostAddress();
        hostBits = new StringBuffer();
        // split the address at the dots
        StringTokenizer bitExtractor = new StringTokenizer(host, ".");
        while (bitExtractor.hasMoreTokens()) {
          String portion = Integer.toBinaryString(Integer.parseInt(bitExtractor.nextToken()));
          // Add byte-ish value padded to 9 bits using leading zeros.
          for (int idx = 8 - portion.length(); idx >= 0; idx--) {
            hostBits.append("0");
          }
          hostBits.append(portion);
        }
      }
      bitString.append(hostBits);
      if (counter >= 0xeA60) {
        counter = 0;
      }
      ++counter;
      String counterBits = Integer.toBinaryString(counter);
      // pad left with zeros and append counter
      for (int idx = 16 - counterBits.length(); idx > 0; idx--) {
        bitString.append("0");
      }
      bitString.append(counterBits);
      // Encode each 6 bits as an upper or lower case Roman letter,
      // a numeral character, '.' or '_'.
      int length = bitString.length();
      for (int idx = 0; idx < length; idx += 6) {
        // Each 6-bit group is 0..63, one index into the 64-entry table: 000000 maps to 'A' and
        // 111111 maps to '_'.
        int bits = Integer.parseInt(bitString.substring(idx, idx + 6), 2);
        id.append((char)ENCODING_TABLE[bits]);
      }
    }
    catch (Exception e) {
      // Forces the address bits to be rebuilt on the next call.
      hostBits = null;
      throw new IllegalStateException("Unable to generate binary id", e);
    }
    return id.toString();
  }
  private static final int[] ENCODING_TABLE = {
    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
    'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
    'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
    'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', '_'
  };
  private static final int ENCODING_TABLE_LENGTH = ENCODING_TABLE.length;
  private static DecimalFormat formatter = new DecimalFormat();
  private static String hostHex = null;
  private static int counter = 0;
  private static StringBuffer hostBits;
  public static void main (String[] args) {
    Vector existingIds = new Vector(10000);
    for (int test=0; test<6852998; test++) {
      String id = app.jvm.IdGenerator.generateId();
      if (existingIds.contains(id)) {
        System.out.println("duplicate: " + id);
      }
      existingIds.add(id);
    }
  }
}
