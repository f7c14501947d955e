/*
 * Checks a license file for exported meta info. The file is gunzipped and passed through
 * Codec.decode, and its first 16 bytes are read as a version label. Only supported labels go on,
 * and the remaining bytes are read as a zip archive whose info.dat entry is handed to
 * MetaInfoChecker. Read errors, unsupported labels and a missing info entry all make verify return
 * true, so false comes only from MetaInfoChecker rejecting the entry.
 */
package app.by;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.codec.Codec;
import app.jvm.Logger;

public class LicenseFileVerifier
{
  public static final String infoFileName = "info.dat";
  public static final String licenseExtension = ".vpl";
  public static final String versionPrefix = "B-";
  public static final String maxVersion = "B-20060126";

  /**
   * Verifies content of license file, but only if it has right format.
   * 
   * @param file license file to verify.
   * @return false only if the info file contains an exported meta info, true otherwise.
   */
  public boolean verify(final File file)
  {
    final byte[] compressedDecoded = readCompressedFile(file);
    if (compressedDecoded != null)
    {
      final byte[] decoded = Codec.decode(compressedDecoded);
      // Uses the platform default charset, and throws IndexOutOfBoundsException if fewer than 16
      // bytes were decoded; trim drops padding around the label.
      final String versionString = new String(decoded, 0, 16).trim();
      if (isSupportedVersion(versionString))
      {
        // Skips the 16-byte label so the zip reader starts at the archive itself.
        final ByteArrayInputStream decodedStream = new ByteArrayInputStream(decoded, 16, decoded.length - 16);
        final ZipInputStream zipStream = new ZipInputStream(decodedStream);
        try
        {
          for (ZipEntry zipEntry = zipStream.getNextEntry(); zipEntry != null; zipEntry = zipStream.getNextEntry())
          {
            final String fileName = zipEntry.getName();
            // The name must match exactly, so an info.dat inside a folder is not used; only the
            // first match is checked.
            if (fileName.equals(infoFileName))
            {
              final ByteArrayOutputStream out = copyStream(zipStream);
              // This return still passes through the finally block, which closes the zip stream.
              return verifyInfoStream(new ByteArrayInputStream(out.toByteArray()));
            }
            zipStream.closeEntry();
          }
        }
        catch (IOException ex)
        {
          Logger.logWarningException(ex);
        }
        finally
        {
          try
          {
            zipStream.close();
          }
          catch (IOException ex)
          {
            Logger.logWarningException(ex);
          }
        }
      }
    }
    // Reached on read failure, an unsupported label, a zip read error, or an archive without the
    // info entry.
    return true;
  }

  private byte[] readCompressedFile(final File file)
  {
    try
    {
      // A missing file and data that is not gzip both end in a logged warning and a null result.
      final GZIPInputStream stream = new GZIPInputStream(new FileInputStream(file));
      try
      {
        final ByteArrayOutputStream out = copyStream(stream);
        return out.toByteArray();
      }
      finally
      {
        stream.close();
      }
    }
    catch (FileNotFoundException ex)
    {
      Logger.logWarningException(ex);
    }
    catch (IOException ex)
    {
      Logger.logWarningException(ex);
    }
    return null;
  }

  private boolean verifyInfoStream(final InputStream infoStream)
  {
    try
    {
      return MetaInfoChecker.checkMetaInfo(infoStream);
    }
    catch (Exception ex)
    {
      Logger.logWarningException(ex);
      // Parse failures are logged and treated as passing.
      return true;
    }
  }

  private ByteArrayOutputStream copyStream(final InputStream fromStream) throws IOException
  {
    // Reads until read returns -1, which for a zip stream is the end of the current entry rather
    // than of the whole archive.
    final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
    {
      final byte[] buf = new byte[1024];
      int len = fromStream.read(buf);
      while (len > -1)
      {
        out.write(buf, 0, len);
        len = fromStream.read(buf);
      }
    }
    return out;
  }

  /**
   * Determines if the version string of a license file is supported.
   * 
   * @param version version string read from the license file.
   * @return true only if version starts with versionPrefix and is no more than maxVersion
   */
  public static boolean isSupportedVersion(final String version)
  {
    // Compares characters lexicographically: a label equal to maxVersion is supported, one sorting
    // after it is not, and a longer label that begins with maxVersion also sorts after it.
    return version.startsWith(versionPrefix) && (version.compareTo(maxVersion) <= 0);
  }
}
