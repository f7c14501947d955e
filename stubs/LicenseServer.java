// Stand-in for the floating licence server's main class (LicenseServer, default package, shipped outside this
// repository), as started by StartServerMain / ShutdownServerMain. It listens on 127.0.0.1 only, on the port of
// the system property "LicenseServer.port", else the first line of SuiteInstaller.LicenseServer.server.PortSetting
// in the working directory, else 1998. It answers the connection check, refuses every licence request, and stops
// when started with -shutdown.
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LicenseServer {
	private static HttpServer server;

	public static void main(String[] args) throws Exception {
		int port = port();
		if (args.length > 0 && args[0].equals("-shutdown")) {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/shutdown").openConnection();
			System.out.println("Shutdown: " + c.getResponseCode());
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/servlet/CheckLicenseServerConnection", x -> reply(x, 200, "OK"));
		server.createContext("/servlet/VPLicenseServiceController", x -> reply(x, 403, "Licence request refused"));
		server.createContext("/shutdown", x -> {
			reply(x, 200, "Stopped");
			new Thread(() -> server.stop(0)).start();
		});
		server.start();
		System.out.println("License server stand-in listening on 127.0.0.1:" + port);
	}

	private static int port() {
		String p = System.getProperty("LicenseServer.port");
		if (p == null) {
			try (BufferedReader r = new BufferedReader(new FileReader("SuiteInstaller.LicenseServer.server.PortSetting"))) {
				p = r.readLine();
			} catch (Exception e) {
				p = "1998";
			}
		}
		return Integer.parseInt(p.trim());
	}

	private static void reply(HttpExchange x, int status, String text) throws java.io.IOException {
		byte[] b = (text + "\n").getBytes();
		x.sendResponseHeaders(status, b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}
}
