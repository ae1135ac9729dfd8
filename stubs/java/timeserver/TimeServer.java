package timeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the licence time server that ServerTimeChecker asks (its address is the setting
 * "gsi.timeserver.url"). It answers GET /times/now.jsp with the current UTC time as
 * "yyyy-MM-dd'T'HH:mm:ss", the form UtcTime parses. It listens on 127.0.0.1 only.
 * Run: java timeserver.TimeServer [port]  (port 0 picks a free one; the URL is printed).
 */
public final class TimeServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/times/now.jsp", exchange -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            byte[] body = format.format(new Date()).getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/times/now.jsp";
    }

    public static void main(String[] args) throws IOException {
        System.out.println(url(start(args.length > 0 ? Integer.parseInt(args[0]) : 0)));
    }
}
