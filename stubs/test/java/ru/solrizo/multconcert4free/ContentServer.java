// Stand-in for the content server behind R.string.download_host, which cannot be had: a small HTTP
// server on this machine, at the port that download_host names, serving the files of one folder
// (stubs/content: placeholders for songs 2..9 and for an ad's video); anything else is 404.
package ru.solrizo.multconcert4free;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ContentServer {
    public static final File CONTENT = new File("stubs/content");

    private static HttpServer server;

    /** Serves folder at download_host until stop. */
    public static synchronized void start(File folder) throws IOException {
        stop();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.download_host)).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> serve(exchange, folder));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange, File folder) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
        if (file.isFile() && file.getParentFile().equals(folder)) {
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
