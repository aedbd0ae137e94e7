/*
 * Stand-in for the StreamError of the messaging module's own Smack build, which also carries the
 * error's text (the served Smack 3.2.1 class has only the condition code). It takes the place of
 * that class, with the same constructor and getCode.
 */
package org.jivesoftware.smack.packet;

public class StreamError {
    private final String code;
    private final String text;

    public StreamError(String code) {
        this(code, null);
    }

    public StreamError(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The condition, such as "conflict" or "unsupported-version". */
    public String getCode() {
        return code;
    }

    /** The server's explanation, or null. */
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "stream:error (" + code + ")" + (text == null ? "" : " " + text);
    }
}
