// Stand-in for the game's outside servers, ads.example (the ad image) and scores.example (the score
// upload): ad services and a game's server are not rebuilt here. It answers the ad image URL with a
// plain image, the score upload with 200, anything else with 404, and prints each request it gets.
// start.sh runs it and makes it the emulator's HTTP proxy, so the game's URLs stay as they are.
// Usage: java stubs/StandInServer.java PORT
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        BufferedImage plain = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < plain.getHeight(); y++)
            for (int x = 0; x < plain.getWidth(); x++)
                plain.setRGB(x, y, 0xF0C020);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(plain, "png", png);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            System.out.println(exchange.getRequestMethod() + " " + uri + (body.isEmpty() ? "" : " " + body));
            String target = uri.getHost() + uri.getPath();
            int status = 200;
            byte[] answer = "OK".getBytes();
            if (target.equals("ads.example/image")) {
                answer = png.toByteArray();
            } else if (!target.equals("scores.example/upload.php")) {
                status = 404;
                answer = "Not found".getBytes();
            }
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("Stand-in ad and score server on 127.0.0.1:" + args[0]);
    }
}
