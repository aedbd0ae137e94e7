/*
 * Stand-in for the XMPPConnection of the messaging module's own Smack build, which signs in with
 * the account's user id and service token (SASLConfiguration) and is closed with a reason code.
 * The served Smack 3.2.1 has neither, so this class takes the place of its XMPPConnection: a small
 * XMPP client over one TCP socket (stream header, SASL PLAIN with user id and token, resource
 * binding, message delivery to packet listeners, stream errors and pings). Nothing else of Smack
 * uses it.
 */
package org.jivesoftware.smack;

import android.util.Base64;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Opens one plain TCP socket with no TLS step, unlike Smack, which by default starts TLS when the
 * server offers it. A daemon reader thread parses the stream and puts stream and sign-in events on
 * controlEvents and IQ answer types on the queue in pendingIq for that id. connect, login and ping
 * wait on those queues.
 */
public class XMPPConnection {
    private static final int TIMEOUT_MS = 10000;

    private final ConnectionConfiguration config;
    private final Map<PacketListener, PacketFilter> packetListeners = new ConcurrentHashMap<PacketListener, PacketFilter>();
    private final CopyOnWriteArrayList<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final LinkedBlockingQueue<String> controlEvents = new LinkedBlockingQueue<String>();
    private final Map<String, LinkedBlockingQueue<String>> pendingIq = new ConcurrentHashMap<String, LinkedBlockingQueue<String>>();

    private long uid;
    private Socket socket;
    private Writer writer;
    private volatile boolean connected;
    private volatile boolean authenticated;
    private volatile boolean closing;

    public XMPPConnection(ConnectionConfiguration config) {
        this.config = config;
    }

    public void setUID(long uid) {
        this.uid = uid;
    }

    public long getUID() {
        return uid;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /** Opens the socket and the XMPP stream; fails when the server does not answer with a stream. */
    public void connect() throws XMPPException {
        try {
            closing = false;
            socket = new Socket();
            socket.connect(new InetSocketAddress(config.getHost(), config.getPort()), TIMEOUT_MS);
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            controlEvents.clear();
            startReader();
            openStream();
            expect("stream", "server sent no stream");
            connected = true;
        } catch (IOException e) {
            close();
            throw new XMPPException("connect to " + config.getHost() + ":" + config.getPort() + " failed", e);
        }
    }

    /** Signs in with the user id and service token (SASL PLAIN), then binds the resource. */
    public void login(SASLConfiguration sasl) throws XMPPException {
        if (!connected) {
            throw new XMPPException("not connected");
        }
        String token = sasl.ServiceToken == null ? "" : sasl.ServiceToken;
        String plain = "\0" + sasl.UID + "\0" + token;
        String encoded = Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The mechanism is always PLAIN, and the server's offered mechanisms are never read; Smack
        // chooses among the mechanisms the server offers.
        write("<auth xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\" mechanism=\"PLAIN\">" + encoded + "</auth>");
        String answer = next();
        if (!"success".equals(answer)) {
            throw new XMPPException("authentication refused", new XMPPError(
                    answer == null ? XMPPError.Condition.request_timeout : XMPPError.Condition.not_authorized));
        }
        openStream();
        expect("stream", "server sent no stream after authentication");
        String resource = sasl.resource == null ? "Android" : sasl.resource;
        String result = iq("<iq type=\"set\" id=\"bind_1\"><bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\"><resource>"
                + resource + "</resource></bind></iq>", "bind_1");
        if (!"result".equals(result)) {
            throw new XMPPException("resource binding refused", new XMPPError(
                    result == null ? XMPPError.Condition.request_timeout : XMPPError.Condition.bad_request));
        }
        // Unlike Smack's login, no session is opened, no roster is loaded and no available
        // presence is sent after the resource is bound.
        authenticated = true;
    }

    /** Sends an IQ ping; true when the server answers in time. */
    public boolean ping(String id, long timeoutMs) {
        try {
            return "result".equals(iq("<iq type=\"get\" id=\"" + id + "\"><ping xmlns=\"urn:xmpp:ping\"/></iq>", id, timeoutMs));
        } catch (XMPPException e) {
            return false;
        }
    }

    public void sendPacket(Packet packet) {
        try {
            // Unlike Smack's sendPacket, which throws IllegalStateException when not connected, a
            // failed write here closes the connection and reports connectionClosedOnError to the
            // listeners.
            write(packet.toXML());
        } catch (XMPPException e) {
            closedOnError(e);
        }
    }

    public void addPacketListener(PacketListener listener, PacketFilter filter) {
        packetListeners.put(listener, filter == null ? ACCEPT_ALL : filter);
    }

    public void removePacketListener(PacketListener listener) {
        packetListeners.remove(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.addIfAbsent(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Closes the stream; type tells why (as the caller counts it) and is not sent. */
    public void disconnect(int type) {
        closing = true;
        if (writer != null) {
            try {
                // Only the stream end is written; Smack's disconnect first sends an unavailable
                // presence.
                write("</stream:stream>");
            } catch (XMPPException e) {
                // the socket is closed below in any case
            }
        }
        close();
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosed();
        }
    }

    private static final PacketFilter ACCEPT_ALL = new PacketFilter() {
        @Override
        public boolean accept(Packet packet) {
            return true;
        }
    };

    private void openStream() throws XMPPException {
        write("<stream:stream to=\"" + config.getServiceName() + "\" xmlns=\"jabber:client\" "
                + "xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
    }

    private synchronized void write(String xml) throws XMPPException {
        try {
            writer.write(xml);
            writer.flush();
        } catch (IOException e) {
            throw new XMPPException("write failed", e);
        } catch (NullPointerException e) {
            throw new XMPPException("not connected");
        }
    }

    private String next() {
        try {
            return controlEvents.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    private void expect(String event, String message) throws XMPPException {
        String got = next();
        if (!event.equals(got)) {
            close();
            throw new XMPPException(message, new XMPPError(XMPPError.Condition.request_timeout));
        }
    }

    private String iq(String xml, String id) throws XMPPException {
        return iq(xml, id, TIMEOUT_MS);
    }

    private String iq(String xml, String id, long timeoutMs) throws XMPPException {
        LinkedBlockingQueue<String> answer = new LinkedBlockingQueue<String>();
        pendingIq.put(id, answer);
        try {
            write(xml);
            return answer.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        } finally {
            pendingIq.remove(id);
        }
    }

    private void startReader() throws IOException {
        final XmlPullParser parser = new MXParser();
        final Reader input = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(input);
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
        Thread reader = new Thread("XMPPConnection reader") {
            @Override
            public void run() {
                read(parser, input);
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private void read(XmlPullParser parser, Reader input) {
        try {
            int event = parser.getEventType();
            while (!closing) {
                event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("stream".equals(name)) {
                    controlEvents.offer("stream");
                } else if ("success".equals(name) || "failure".equals(name)) {
                    if ("success".equals(name)) {
                        // The server starts a new stream (a new document) after the sign-in.
                        parser.setInput(input);
                    }
                    controlEvents.offer(name);
                } else if ("error".equals(name) && parser.getDepth() == 2) {
                    closedOnError(new XMPPException(readStreamError(parser)));
                    return;
                } else if ("iq".equals(name)) {
                    LinkedBlockingQueue<String> answer = pendingIq.get(String.valueOf(parser.getAttributeValue("", "id")));
                    if (answer != null) {
                        answer.offer(String.valueOf(parser.getAttributeValue("", "type")));
                    }
                } else if ("message".equals(name)) {
                    // Only messages reach packet listeners. Presence is dropped, and an IQ only
                    // answers a waiting request. Smack hands every packet to the listeners whose
                    // filter accepts it.
                    Packet packet = PacketParserUtils.parseMessage(parser);
                    for (Map.Entry<PacketListener, PacketFilter> entry : packetListeners.entrySet()) {
                        if (entry.getValue().accept(packet)) {
                            entry.getKey().processPacket(packet);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (!closing) {
                closedOnError(e);
            }
        }
    }

    /** The stream error at the parser: its condition element and its text. */
    private static StreamError readStreamError(XmlPullParser parser) throws Exception {
        String code = null;
        String text = null;
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if ("text".equals(parser.getName())) {
                    text = parser.nextText();
                } else if (code == null) {
                    code = parser.getName();
                }
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return new StreamError(code, text);
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return new StreamError(code, text);
            }
        }
    }

    private void closedOnError(Exception e) {
        if (closing) {
            return;
        }
        closing = true;
        close();
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosedOnError(e);
        }
    }

    private void close() {
        connected = false;
        authenticated = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
