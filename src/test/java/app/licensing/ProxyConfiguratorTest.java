package app.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.URL;
import java.net.URLConnection;

import org.junit.jupiter.api.Test;

class ProxyConfiguratorTest {
	@Test
	void appliesAndRestoresProxyProperties() throws Exception {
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
}
