/*
 * Reads a file in 8 KB blocks into an MD5 digest and returns the 16 digest bytes as 32 lower-case
 * hex characters.
 */
package platform.installer.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Computes the MD5 digests (lower case hex) that the product update xml stores for each file.
 */
public class FileHasher {

  public static String computeMd5(File file) throws IOException {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      InputStream in = new FileInputStream(file);
      try {
        byte[] buffer = new byte[8192];
        int len = in.read(buffer);
        while (len > -1) {
          digest.update(buffer, 0, len);
          len = in.read(buffer);
        }
      } finally {
        in.close();
      }
      StringBuffer hex = new StringBuffer();
      byte[] bytes = digest.digest();
      for (int i = 0; i < bytes.length; i++) {
        // OR-ing 0x100 forces three hex digits so a leading zero survives: byte 0x0a becomes
        // "10a", and substring(1) keeps "0a".
        hex.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
      }
      return hex.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      // A missing MD5 algorithm is rethrown as an IOException, so callers handle a single
      // exception type.
      throw new IOException(e);
    }
  }
}
