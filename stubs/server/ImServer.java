/*
 * Stand-in for the messaging module's IM server (it can't be had): the XMPP exchanges that the
 * client in stubs/org/jivesoftware makes, over plain TCP. A stream (with its XML declaration and
 * features), SASL PLAIN with the user id and the token that the SNS server's loginSNS accepted,
 * the stream restart, resource binding (a second sign-in of the same user ends the first
 * connection with the stream error "conflict"), presence, pings, and messages: a chat message goes
 * to the user it is addressed to ("id@host"), a group chat message to every other member of the
 * group that the SNS server keeps, each from "sender@host/resource" or "group@host/sender". A
 * message for a user who isn't available is held until the user's next available presence.
 */
package server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImServer implements AutoCloseable {
    static final int PORT = 5222;
    private static final String STREAM_HEADER = "<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
            + "xmlns:stream='http://etherx.jabber.org/streams' version='1.0' id='%s' from='%s'>";

    private final SnsServer sns;
    private final ServerSocket listener = new ServerSocket();
    /** The bound connection of each signed-in user. */
    private final Map<Long, Session> online = new LinkedHashMap<Long, Session>();
    private final Map<Long, List<String>> held = new LinkedHashMap<Long, List<String>>();
    private final List<Session> sessions = new ArrayList<Session>();

    public ImServer(LocalServers servers, SnsServer sns) throws IOException {
        this.sns = sns;
        servers.own(this);
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(LocalServers.HOST, PORT));
        Thread accept = new Thread(this::accept, "IM server");
        accept.setDaemon(true);
        accept.start();
    }

    private void accept() {
        try {
            while (true) {
                Session session = new Session(listener.accept());
                synchronized (this) {
                    sessions.add(session);
                }
                Thread thread = new Thread(session, "IM session");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    @Override
    public synchronized void close() throws IOException {
        listener.close();
        for (Session session : sessions) {
            session.close();
        }
    }

    /**
     * Hands the stanza to the user, or holds it until the user is available. The socket is written
     * outside the server's lock, under the session's own.
     */
    private void deliver(long userId, String stanza) {
        Session session;
        synchronized (this) {
            session = online.get(userId);
            if (session == null || !session.available) {
                List<String> waiting = held.get(userId);
                if (waiting == null) {
                    waiting = new ArrayList<String>();
                    held.put(userId, waiting);
                }
                waiting.add(stanza);
                return;
            }
        }
        session.write(stanza);
    }

    /** The user is available: the stanzas held for it go out before any that comes after. */
    private void available(Session session) {
        synchronized (session) {
            List<String> waiting;
            synchronized (this) {
                session.available = true;
                waiting = held.remove(session.userId);
            }
            for (String stanza : waiting == null ? new ArrayList<String>() : waiting) {
                session.write(stanza);
            }
        }
    }

    private synchronized void unavailable(Session session) {
        session.available = false;
    }

    /** Binds the session as its user's connection; an earlier one is ended with "conflict". */
    private void bind(Session session) {
        Session earlier;
        synchronized (this) {
            earlier = online.put(session.userId, session);
        }
        if (earlier != null && earlier != session) {
            earlier.write("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/>"
                    + "<text xmlns='urn:ietf:params:xml:ns:xmpp-streams'>signed in on another device</text>"
                    + "</stream:error></stream:stream>");
            earlier.close();
        }
    }

    private synchronized void gone(Session session) {
        sessions.remove(session);
        if (online.get(session.userId) == session) {
            online.remove(session.userId);
        }
    }

    private static String attribute(String stanza, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=(['\"])(.*?)\\1").matcher(stanza.substring(0, stanza.indexOf('>') + 1));
        return m.find() ? m.group(2) : null;
    }

    private static String text(String stanza, String element) {
        Matcher m = Pattern.compile("<" + element + "(\\s[^>]*)?>(.*?)</" + element + ">", Pattern.DOTALL).matcher(stanza);
        return m.find() ? m.group(2) : null;
    }

    private static long localPart(String jid) {
        try {
            return jid == null ? -1 : Long.parseLong(jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The stanza with the given sender address in place of any that it names. */
    private static String from(String stanza, String from) {
        int end = stanza.indexOf('>');
        String open = stanza.substring(0, end).replaceAll("\\sfrom=(['\"]).*?\\1", "");
        int space = open.indexOf(' ');
        String name = space < 0 ? open : open.substring(0, space);
        return name + " from=\"" + from + "\"" + open.substring(name.length()) + stanza.substring(end);
    }

    private final class Session implements Runnable {
        private final Socket socket;
        private final Reader in;
        private final Writer out;
        long userId = -1;
        boolean bound;
        boolean available;
        private String domain = LocalServers.HOST;
        private String resource;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            try {
                for (String stanza = next(); stanza != null && handle(stanza); stanza = next()) {
                    // one stanza at a time
                }
            } catch (IOException e) {
                // the connection went away
            } finally {
                close();
                gone(this);
            }
        }

        /** Answers one piece of the stream; false when the stream ends. */
        private boolean handle(String stanza) {
            if (stanza.startsWith("</stream:stream")) {
                write("</stream:stream>");
                return false;
            }
            if (stanza.startsWith("<stream:stream")) {
                domain = attribute(stanza, "to") == null ? domain : attribute(stanza, "to");
                write(String.format(STREAM_HEADER, UUID.randomUUID(), domain) + "<stream:features>" + (userId < 0
                        ? "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>"
                        : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>") + "</stream:features>");
            } else if (stanza.startsWith("<auth")) {
                String[] plain = new String(Base64.getDecoder().decode(text(stanza, "auth").trim()), StandardCharsets.UTF_8)
                        .split("\0", -1);
                long id = plain.length == 3 ? localPart(plain[1]) : -1;
                if (id < 0 || !sns.signedIn(id, plain[2])) {
                    write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure></stream:stream>");
                    return false;
                }
                userId = id;
                write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            } else if (stanza.startsWith("<iq")) {
                iq(stanza);
            } else if (bound && stanza.startsWith("<presence")) {
                if ("unavailable".equals(attribute(stanza, "type"))) {
                    unavailable(this);
                } else {
                    available(this);
                }
            } else if (bound && stanza.startsWith("<message")) {
                long to = localPart(attribute(stanza, "to"));
                if ("groupchat".equals(attribute(stanza, "type"))) {
                    List<Long> members = sns.members(to);
                    for (long member : members.contains(userId) ? members : new ArrayList<Long>()) {
                        if (member != userId) {
                            deliver(member, from(stanza, to + "@" + domain + "/" + userId));
                        }
                    }
                } else if (to >= 0) {
                    deliver(to, from(stanza, userId + "@" + domain + "/" + resource));
                }
            }
            return true;
        }

        private void iq(String stanza) {
            String id = attribute(stanza, "id");
            if (userId >= 0 && stanza.contains("<bind")) {
                resource = text(stanza, "resource") == null ? "Android" : text(stanza, "resource");
                bound = true;
                bind(this);
                write("<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + userId
                        + "@" + domain + "/" + resource + "</jid></bind></iq>");
            } else if (stanza.contains("<ping")) {
                write("<iq type='result' id='" + id + "' from='" + domain + "'/>");
            } else {
                write("<iq type='error' id='" + id + "'><error type='cancel'>"
                        + "<service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        /** The next stream tag or whole stanza; null at the end of the stream. */
        private String next() throws IOException {
            StringBuilder stanza = new StringBuilder();
            int depth = 0;
            for (int c = in.read(); c >= 0; c = in.read()) {
                if (c != '<') {
                    if (depth > 0) {
                        stanza.append((char) c);
                    }
                    continue;
                }
                String tag = tag();
                if (tag.startsWith("<?")) {
                    continue;
                }
                if (depth == 0 && (tag.startsWith("<stream:stream") || tag.startsWith("</stream:stream"))) {
                    return tag;
                }
                stanza.append(tag);
                depth += tag.startsWith("</") ? -1 : tag.endsWith("/>") ? 0 : 1;
                if (depth == 0) {
                    return stanza.toString();
                }
            }
            return null;
        }

        /** The rest of a tag whose "<" was read, through its ">" (quotes respected). */
        private String tag() throws IOException {
            StringBuilder tag = new StringBuilder("<");
            char quote = 0;
            for (int c = in.read(); c >= 0; c = in.read()) {
                tag.append((char) c);
                if (quote != 0) {
                    quote = c == quote ? 0 : quote;
                } else if (c == '"' || c == '\'') {
                    quote = (char) c;
                } else if (c == '>') {
                    break;
                }
            }
            return tag.toString();
        }

        synchronized void write(String xml) {
            try {
                out.write(xml);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
