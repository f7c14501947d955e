/*
 * Checks that the proxy configurator sets the proxy system properties for a connection, puts the
 * previous values back afterwards, and sends the login only to the proxy. The second test stands
 * up a one-shot fake proxy on a loopback socket that records the request header lines, so the test
 * can see what the client sent.
 */
package app.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProxyConfiguratorTest {
	@Test
	void appliesAndRestoresProxyProperties() throws Exception {
		// Starts with one property set and one absent, so restoreProxy must both bring back an old
		// value and remove one it added.
		System.setProperty("proxyHost", "old.localhost");
		System.clearProperty("proxyPort");
		ProxyInfo proxy = new ProxyInfo();
		proxy.setUseProxy(true);
		proxy.setHost("127.0.0.1");
		proxy.setPort(3128);
		proxy.setNeedLogin(true);
		proxy.setUsername("u");
		proxy.setPassword("p");
		URLConnection c = new URL("http://127.0.0.1:1/").openConnection();
		ProxyConfigurator conf = new ProxyConfigurator(proxy);
		conf.applyProxy(c);
		assertEquals("127.0.0.1", System.getProperty("proxyHost"));
		assertEquals("3128", System.getProperty("proxyPort"));
		conf.restoreProxy();
		assertEquals("old.localhost", System.getProperty("proxyHost"));
		assertNull(System.getProperty("proxyPort"));
		System.clearProperty("proxyHost");
	}

	@Test
	void sendsTheLoginToTheProxyNotToTheServer() throws Exception {
		List<String> header = new ArrayList<String>();
		// Loopback socket with a backlog of 1; only one request is expected.
		try (ServerSocket proxySocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread proxyThread = new Thread(() -> {
				try (Socket s = proxySocket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
					// Reads header lines until the blank line that ends the header, or until the
					// end of the stream.
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
						header.add(line);
					}
					// A minimal empty 200 reply lets getInputStream return instead of failing.
					s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
				} catch (IOException e) {
					// the assertions below report the missing request
				}
			});
			proxyThread.start();
			ProxyInfo proxy = new ProxyInfo();
			proxy.setUseProxy(true);
			proxy.setHost("127.0.0.1");
			proxy.setPort(proxySocket.getLocalPort());
			proxy.setNeedLogin(true);
			proxy.setUsername("u");
			proxy.setPassword("p");
			URLConnection c = new URL("http://licenses.example/servlet").openConnection(); // not local: goes through the proxy
			ProxyConfigurator conf = new ProxyConfigurator(proxy);
			try {
				conf.applyProxy(c);
				c.getInputStream().close();
			} finally {
				conf.restoreProxy();
			}
			// Waits up to 10 seconds so that the header list is complete before the assertions;
			// the list is not synchronized, and the finished join makes the proxy thread's
			// additions visible here.
			proxyThread.join(10000);
		}
		// The proxy must receive a Basic Proxy-Authorization header, and no Authorization header
		// may be sent, since that header would be meant for the target server.
		assertTrue(header.contains("Proxy-Authorization: Basic dTpw"), header.toString());
		assertFalse(header.stream().anyMatch(h -> h.startsWith("Authorization:")), header.toString());
	}
}
