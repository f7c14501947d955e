/*
 * Downloads licenses from a license server. It posts a form-style request to a fixed servlet path
 * under the server's address and reads the reply as a zip archive. Every entry other than "header"
 * is parsed into license entries, each marked selected. Proxy system properties are swapped in for
 * the request and always restored afterwards. Any failure is logged and gives an empty result.
 */
package app.licensing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.by.LicenseEntry2;
import app.jvm.Logger;

public class LicenseDownloader {
    /**
     * Never returns null; on failure the array is empty, because licenses are added only after the
     * whole archive has been read.
     */
    public static LicenseEntry2[] fetchLicenses(ServerAddress server, ProxySettings proxy){
        Collection tmpData = new ArrayList();

        ServerAddress s = server;

        StringBuffer urlBuffer = new StringBuffer(64);
        urlBuffer.append(s.getProtocol());
        urlBuffer.append(s.getHost());
        if(s.getPort() != null && s.getPort().length() > 0) {
            urlBuffer.append(":");
            urlBuffer.append(s.getPort());
        }
        urlBuffer.append("/servlet/VPLicenseServiceController");


        // Prepare the request string.
        StringBuffer reqStr = new StringBuffer(64);
        reqStr.append("actionType=");
        reqStr.append("19");
        reqStr.append("&");
        reqStr.append("considerAccessCode");
        reqStr.append("=");
        reqStr.append(String.valueOf(true));
        // Only a null access code omits the pair; an empty one still sends "accessCode=" with no
        // value.
        if(s.getAccessCode() != null) {
            reqStr.append("&");
            reqStr.append("accessCode");
            reqStr.append("=");
            reqStr.append(s.getAccessCode());
        }

        // applyProxy changes process-wide system properties, so restoreProxy must run in the
        // finally block below.
        ProxyConfigurator configurator = new ProxyConfigurator(proxy);

        try {
            URL url = new URL(urlBuffer.toString());
            URLConnection connection = url.openConnection();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection)connection).setRequestMethod("POST");
            }

            // Set the proxy configuration.
            configurator.applyProxy(connection);

            // Output must be enabled before getOutputStream is called, and caching is disabled so
            // each fetch reaches the server.
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            String str = reqStr.toString();
            connection.setRequestProperty("Content-Length", String.valueOf(str.length()));
            OutputStream os = connection.getOutputStream();
            try {
                os.write(str.getBytes());
                os.flush();
            }
            finally {
                os.close();
            }
            // The response body is expected to be a zip archive; anything else fails inside
            // readLicenseArchive and is logged.
            InputStream is = connection.getInputStream();
            try {
                tmpData.addAll(readLicenseArchive(is));
            }
            finally {
                is.close();
            }
        }
        catch(Exception e) {
            // Failures are only logged; tmpData stays empty and a zero-length array is returned.
            Logger.logWarningException(e);
        }
        finally {
            configurator.restoreProxy();
        }
        return (LicenseEntry2[]) tmpData.toArray(new LicenseEntry2[tmpData.size()]);
    }

    /**
     * Buffers each non-header entry fully in memory, then parses it with the second argument true.
     * A null parse result adds nothing. Each parsed entry is marked selected before it is
     * collected.
     */
    private static Collection readLicenseArchive(InputStream in) throws IOException {
      final String HEADER_ENTRY_NAME = "header";

        ZipInputStream zipIn = new ZipInputStream(in);
        try {
            ZipEntry entry = zipIn.getNextEntry();
            Collection licenses = new ArrayList();
            while(entry != null) {
                String entryName = entry.getName();
                if(!HEADER_ENTRY_NAME.equals(entryName)) {
                    ByteArrayOutputStream entryData = new ByteArrayOutputStream(10 * 1024);
                    byte[] buff = new byte[1024];
                    // Copies the current entry until read reports its end; getNextEntry then
                    // advances to the next entry.
                    int len = zipIn.read(buff);
                    while(len > 0) {
                        entryData.write(buff, 0, len);
                        len = zipIn.read(buff);
                    }
                    // Parse the licenses of every non-header entry.
                    LicenseEntry2[] temp =
                        LicenseEntry2.parseLicenses(
                            new ByteArrayInputStream(entryData.toByteArray()),
                            true);
                    if(temp != null) {
                        for(int i = 0; i < temp.length; i ++) {
                            LicenseEntry2 e = temp[i];
                            e.setSelected(true);
                            licenses.add(e);
                        }
                    }
                }
                entry = zipIn.getNextEntry();
            }
            return licenses;
        }
        finally {
            // Closing the zip stream also closes the response stream, which the caller then closes
            // again.
            zipIn.close();
        }
    }
}
