package com.mivorio.dev324383.app340278;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Serves the feeds in target/test-classes/feeds as http://feeds.example.com/NAME (the hosts file points it here). */
final class FeedServer {
    static final File DIR = new File("target/test-classes/feeds");

    static synchronized void start() throws IOException {
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Files.write(new File(DIR, "thumb.png").toPath(), png.toByteArray());
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", FeedServer::serve);
            server.start();
        } catch (BindException alreadyServing) {
        }
    }

    /**
     * Lets a test write a feed file that the server returns on the next request for that name.
     */
    static void put(String name, String text) throws IOException {
        Files.write(new File(DIR, name).toPath(), text.getBytes("UTF-8"));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        File file = new File(DIR, exchange.getRequestURI().getPath());
        // A missing file gets 404 with no body. A length of -1 tells HttpServer there is no body.
        // Files ending in .xml are sent as text/xml, all others as octet-stream.
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".xml") ? "text/xml" : "application/octet-stream");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
