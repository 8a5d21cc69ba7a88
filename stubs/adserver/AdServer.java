/*
 * Stand-in for the ad servers that the programs call; not the real services. One plain HTTP
 * server that the emulator reaches as its proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so it is asked with the full address and answers by host and path:
 *   adserver.example/ads/get_nets.php   the networks list: the lines of the nets file, each ended by ';'
 *   www.acmesoft.example/ads/log.php    prints the click that it logs
 *   r.admob.com/ad_source.php           a link made from the posted publisher id (s=...)
 *   ads.lorvitro.example/get_ads.php    the click base address, then the lines of the ads file
 *   any address ending in .png          a PNG banner with the address written on it
 * Start: java stubs/adserver/AdServer.java [port] [nets file] [ads file]
 * (by default 18080, stubs/adserver/nets.txt, stubs/adserver/ads.txt)
 * The files are read again at each request.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import javax.imageio.ImageIO;

public class AdServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path nets = Paths.get(args.length > 1 ? args[1] : "stubs/adserver/nets.txt");
        Path ads = Paths.get(args.length > 2 ? args[2] : "stubs/adserver/ads.txt");
        start(port, nets, ads);
        System.out.println("Ad-server stand-in on 127.0.0.1:" + port + " (nets " + nets + ", ads " + ads + ")");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one (HttpServer.getAddress tells which). */
    public static HttpServer start(int port, Path nets, Path ads) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, nets, ads));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path nets, Path ads) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() == null ? exchange.getRequestHeaders().getFirst("Host") : uri.getHost();
        String address = host + uri.getPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        System.out.println(exchange.getRequestMethod() + " " + address + (query.isEmpty() ? "" : "?" + query));
        try {
            if (address.endsWith(".png")) {
                send(exchange, 200, "image/png", banner(address));
            } else if (address.equals("adserver.example/ads/get_nets.php")) {
                StringBuilder list = new StringBuilder();
                for (String line : lines(nets)) {
                    list.append(line).append(';');
                }
                send(exchange, 200, "text/plain", list.toString());
            } else if (address.equals("www.acmesoft.example/ads/log.php")) {
                System.out.println("CLICK LOGGED: " + URLDecoder.decode(query, "UTF-8"));
                send(exchange, 200, "text/plain", "OK");
            } else if (address.equals("r.admob.com/ad_source.php")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String publisher = param(body, "s");
                send(exchange, 200, "text/html", "<a href=\"http://r.admob.com/click/" + publisher + "\">AdMob ad for " + publisher + "</a>");
            } else if (address.equals("ads.lorvitro.example/get_ads.php")) {
                StringBuilder list = new StringBuilder("http://ads.lorvitro.example/click.php?devId=" + param(query, "devId")
                        + "&softId=" + param(query, "softId") + "\n");
                for (String line : lines(ads)) {
                    list.append(line).append('\n');
                }
                send(exchange, 200, "text/plain", list.toString());
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (IOException e) {
            System.out.println("Failed: " + e);
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    private static List<String> lines(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        lines.removeIf(line -> line.trim().isEmpty());
        return lines;
    }

    /** The value of name in a "a=1&b=2" list, or "". */
    private static String param(String list, String name) {
        for (String pair : list.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static byte[] banner(String address) throws IOException {
        BufferedImage image = new BufferedImage(120, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFFCC00));
        g.fillRect(0, 0, 120, 30);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, 119, 29);
        g.drawString(address.substring(address.lastIndexOf('/') + 1), 6, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
