/*
 * Stand-in for the help pages' server on this machine (port 10180): the devices' help
 * (app_help_*_url, the setting help.base.url, whose B0 page is help/index.jsp), the privacy policy
 * (IDS_plugin_settings_about_privacy_policy_url), the feedback page (the array feedback_url) and the
 * web pages under /web/ (the kaka lottery with the setting server.test). It serves, by GET or POST,
 * the plain pages of the data file's "help" section ("pages": {"help/b2.html": "<html>..."}), a
 * path ending in "/" as its index.html; a page it does not hold is not found.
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
        servers.http(10180).createContext("/", this::page);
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
            LocalServers.notFound(exchange);
        }
    }
}
