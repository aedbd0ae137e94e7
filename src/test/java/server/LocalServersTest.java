package server;

import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The program's start: a start that fails gives back the ports it had taken. */
public class LocalServersTest {

    /** The page at that address of this machine's servers, as a browser gets it; null when not found. */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aStartThatFailsLeavesNoPortTaken() throws Exception {
        try (ServerSocket im = new ServerSocket()) {
            im.setReuseAddress(true);
            im.bind(new InetSocketAddress(LocalServers.HOST, ImServer.PORT));
            LocalServers.start("{}");
            fail("started with the IM port taken");
        } catch (IOException expected) {
            // the IM port was taken
        }
        // the HTTP ports bound before the IM's are free again
        LocalServers.start("{}").stop();
        try {
            LocalServers.start("{\"kidwatch\": []}");
            fail("started with a section that is no object");
        } catch (RuntimeException expected) {
            // the kids' watch server read its section
        }
        LocalServers.start("{}").stop();
    }
}
