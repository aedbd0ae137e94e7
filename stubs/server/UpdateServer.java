/*
 * Stand-in for the update server (port 8084): answers the app's version checks from a folder of
 * packages that the user gives (the data file's "update": {"folder": ...}), laid out as
 * FOLDER/<package name>/<version name>[_<version code>]/<the package file> with an optional
 * changelog.txt (the version's notes) and ruleAttr.txt (its rules) beside it. A check gets the
 * newest version above the one the app sends, or status 1; then the version's file list, change
 * log and file.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpdateServer implements HttpHandler {
    static final int PORT = 8084;
    private static final String BASE = "/Ring/v2/";
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private final File folder;

    public UpdateServer(LocalServers servers) throws IOException {
        JsonObject data = servers.data("update");
        folder = new File(data.has("folder") ? data.get("folder").getAsString() : "update");
        servers.http(PORT).createContext(BASE, this);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        if ("CheckEx.action".equals(path)) {
            LocalServers.answerJson(exchange, check(JsonParser.parseString(LocalServers.read(exchange))
                    .getAsJsonObject().getAsJsonArray("components").get(0).getAsJsonObject()));
            return;
        }
        // <package>/<version>/full/<name>
        String[] parts = path.split("/");
        File version = parts.length == 4 && "full".equals(parts[2]) ? new File(new File(folder, parts[0]), parts[1]) : null;
        File file = version == null ? null : packageFile(version);
        if (file == null) {
            LocalServers.notFound(exchange);
        } else if ("filelist.xml".equals(parts[3])) {
            String list = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><name>" + parts[0] + "</name><file><spath>"
                    + file.getName() + "</spath><md5>" + LocalServers.hex("MD5", Files.readAllBytes(file.toPath()))
                    + "</md5><size>" + file.length() + "</size><packageName>" + parts[0] + "</packageName><versionName>"
                    + versionName(version) + "</versionName><versionCode>" + versionCode(version) + "</versionCode></file></root>";
            LocalServers.answer(exchange, 200, "text/xml; charset=UTF-8", list.getBytes(StandardCharsets.UTF_8));
        } else if ("changelog.xml".equals(parts[3])) {
            // The screens skip the first two lines (version and size) and show the notes.
            String log = versionName(version) + "\n" + file.length() + " bytes\n" + text(version, "changelog.txt");
            LocalServers.answer(exchange, 200, "text/xml; charset=UTF-8", log.getBytes(StandardCharsets.UTF_8));
        } else if (file.getName().equals(parts[3])) {
            LocalServers.answer(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            LocalServers.notFound(exchange);
        }
    }

    /** The newest version of the package above the version that the app sent, or status 1. */
    private JsonObject check(JsonObject component) throws IOException {
        String name = component.get("PackageName").getAsString();
        String sent = component.has("PackageVersionName") ? component.get("PackageVersionName").getAsString() : "";
        File newest = null;
        File[] versions = new File(folder, name).listFiles(File::isDirectory);
        for (File version : versions == null ? new File[0] : versions) {
            if (packageFile(version) != null && compare(versionName(version), sent) > 0
                    && (newest == null || compare(versionName(version), versionName(newest)) > 0)) {
                newest = version;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", newest == null ? "1" : "0");
        if (newest != null) {
            String[] packages = folder.list();
            Arrays.sort(packages);
            JsonObject found = new JsonObject();
            found.addProperty("name", name);
            found.addProperty("version", versionName(newest));
            found.addProperty("versionID", newest.getName());
            found.addProperty("description", text(newest, "changelog.txt"));
            found.addProperty("url", "http://" + LocalServers.HOST + ":" + PORT + BASE + name + "/" + newest.getName() + "/");
            found.addProperty("size", String.valueOf(packageFile(newest).length()));
            found.addProperty("componentID", String.valueOf(Arrays.asList(packages).indexOf(name) + 1));
            found.addProperty("ruleAttr", text(newest, "ruleAttr.txt"));
            JsonArray components = new JsonArray();
            components.add(found);
            answer.add("components", components);
        }
        return answer;
    }

    /** The version's package: its one file that is not the notes or the rules. */
    private static File packageFile(File version) {
        File[] files = version.listFiles(f -> f.isFile() && !f.getName().equals("changelog.txt")
                && !f.getName().equals("ruleAttr.txt"));
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        return files[0];
    }

    private static String versionName(File version) {
        int mark = version.getName().lastIndexOf('_');
        return mark < 0 ? version.getName() : version.getName().substring(0, mark);
    }

    private static String versionCode(File version) {
        int mark = version.getName().lastIndexOf('_');
        return mark < 0 ? "" : version.getName().substring(mark + 1);
    }

    private static String text(File version, String name) throws IOException {
        File file = new File(version, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
    }

    /** Compares two versions number by number ("V1.0.5" is below "1.1"). */
    static int compare(String a, String b) {
        Matcher x = NUMBER.matcher(a);
        Matcher y = NUMBER.matcher(b);
        while (true) {
            boolean more = x.find();
            boolean moreOther = y.find();
            if (!more && !moreOther) {
                return 0;
            }
            int order = new BigInteger(more ? x.group() : "0").compareTo(new BigInteger(moreOther ? y.group() : "0"));
            if (order != 0) {
                return order;
            }
        }
    }
}
