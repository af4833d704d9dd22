package com.calbedor.livedata.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the comment API that the danmu consumer posts to: a small HTTP server on this
 * machine. Each body posted to /media/put is appended as one line to a file, printed, and
 * answered with success.
 *
 * Usage: CommentApiStandIn [port [file]], by default 8091 and comments.log.
 */
public final class CommentApiStandIn {

    private CommentApiStandIn() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        Path file = Paths.get(args.length > 1 ? args[1] : "comments.log");
        start(port, file);
        System.out.println("comment API stand-in on http://127.0.0.1:" + port + "/media/put, keeping comments in " + file.toAbsolutePath());
    }

    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/media/put", exchange -> put(exchange, file));
        server.start();
        return server;
    }

    private static void put(HttpExchange exchange, Path file) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"code\":405,\"msg\":\"POST only\"}");
            return;
        }
        String comment = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace('\n', ' ');
        Files.write(file, (comment + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println("comment: " + comment);
        answer(exchange, 200, "{\"code\":0,\"msg\":\"success\"}");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
