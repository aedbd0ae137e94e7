/*
 * Stand-in for the help and privacy pages' server (http://localhost:10180/help/... and
 * /privacy/..., the strings app_help_B2_url_temp, IDS_plugin_settings_about_privacy_policy_url
 * and the help setting help.base.url): it serves, by GET or POST, the plain pages of the data
 * file's "help" section ("pages": {"help/b2.html": "<html>..."}); a page it does not hold is
 * not found.
 */
package server;

import static server.LocalServers.object;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class HelpServer {

    private final JsonObject pages;

    public HelpServer(LocalServers servers) throws IOException {
        pages = object(servers.data("help"), "pages");
        servers.http(10180).createContext("/help/", this::page);
        servers.http(10180).createContext("/privacy/", this::page);
    }

    private void page(HttpExchange exchange) throws IOException {
        LocalServers.read(exchange);
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.endsWith("/")) {
            path += "index.html";
        }
        if (pages.has(path)) {
            LocalServers.answer(exchange, 200, "text/html; charset=UTF-8", pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8));
        } else {
            LocalServers.answer(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
