/*
 * Builds the byte messages for the watch's social features, with one pack method and one error
 * method per message type. Each method starts a Message with the type and error flag, appends its
 * fields through a DataOutputStream, and returns the bytes collected. If writing throws an
 * IOException, an empty array is returned instead. The single instance keeps no state between
 * calls.
 */
package com.huawei.protocol.social;

import com.huawei.btsocialshare.SocialFriendInfo;
import com.huawei.btsocialshare.SocialFriendRankingInfo;
import com.huawei.datadevicedata.datatypes.DeviceFriendInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Packs the social data sent to the watch. Every message is: its type (1 user id, 2 friend
 * list, 3 friend names, 4 head image, 5 ranking), 0 for data or 1 for an error, then either the
 * error code (8 bytes) or the data: a count (2 bytes) of entries, each field a length (2 bytes)
 * and UTF-8 text, or a number of 8 (ids, codes) or 4 (counts) bytes, all big-endian.
 */
public final class SocialDataPacker {

    public static final int TYPE_USER_ID = 1;

    public static final int TYPE_FRIEND_LIST = 2;

    public static final int TYPE_FRIEND_INFO = 3;

    public static final int TYPE_HEAD_IMAGE = 4;

    public static final int TYPE_RANKING = 5;

    private static final SocialDataPacker INSTANCE = new SocialDataPacker();

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private SocialDataPacker() {
    }

    public static SocialDataPacker getInstance() {
        return INSTANCE;
    }

    /**
     * A message being built: the two header bytes are written in the constructor, fields are
     * appended through out, and done returns everything written so far.
     */
    private static final class Message {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        final DataOutputStream out = new DataOutputStream(bytes);

        Message(int type, boolean error) throws IOException {
            out.writeByte(type);
            out.writeByte(error ? 1 : 0);
        }

        void text(String s) throws IOException {
            // A null string is written as length 0 with no bytes. The length counts bytes, not
            // characters, so "é" is written as 00 02 followed by two bytes.
            byte[] b = (s == null ? "" : s).getBytes(UTF8);
            out.writeShort(b.length);
            out.write(b);
        }

        byte[] done() throws IOException {
            // Flushing before copying makes sure every buffered write is in the returned array.
            out.flush();
            return bytes.toByteArray();
        }
    }

    /**
     * An error message is always ten bytes: type, flag 1, then the code in eight bytes. For
     * example, code 7 for the friend list gives 02 01 00 00 00 00 00 00 00 07.
     */
    private byte[] error(int type, long code) {
        try {
            Message m = new Message(type, true);
            m.out.writeLong(code);
            return m.done();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public byte[] packUserId(String userId) {
        try {
            Message m = new Message(TYPE_USER_ID, false);
            m.text(userId);
            return m.done();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public byte[] packUserIdError(long code) {
        return error(TYPE_USER_ID, code);
    }

    /** Each friend's id and name. */
    public byte[] packFriendList(List<SocialFriendInfo> friends) {
        try {
            Message m = new Message(TYPE_FRIEND_LIST, false);
            // A null list is packed as a count of 0 with no entries.
            int n = friends == null ? 0 : friends.size();
            m.out.writeShort(n);
            for (int i = 0; i < n; i++) {
                // Each entry is the eight-byte id, then the name as a length and its UTF-8 bytes.
                m.out.writeLong(friends.get(i).userId);
                m.text(friends.get(i).displayName);
            }
            return m.done();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public byte[] packFriendListError(long code) {
        return error(TYPE_FRIEND_LIST, code);
    }

    /** Each friend's type, flag and name. */
    public byte[] packFriendInfo(List<DeviceFriendInfo> friends) {
        try {
            Message m = new Message(TYPE_FRIEND_INFO, false);
            int n = friends == null ? 0 : friends.size();
            m.out.writeShort(n);
            for (int i = 0; i < n; i++) {
                DeviceFriendInfo f = friends.get(i);
                // Type and flag take one byte each, ahead of the name.
                m.out.writeByte(f.type);
                m.out.writeByte(f.flag);
                m.text(f.name);
            }
            return m.done();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public byte[] packFriendInfoError(long code) {
        return error(TYPE_FRIEND_INFO, code);
    }

    /** The user's id and the picture as PNG bytes (length 4 bytes). */
    public byte[] packHeadImage(String userId, byte[] png) {
        try {
            Message m = new Message(TYPE_HEAD_IMAGE, false);
            m.text(userId);
            // A null picture is sent as length 0. Unlike the text fields, the image length takes
            // four bytes, so pictures over 65535 bytes still fit.
            byte[] image = png == null ? new byte[0] : png;
            m.out.writeInt(image.length);
            m.out.write(image);
            return m.done();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public byte[] packHeadImageError(long code) {
        return error(TYPE_HEAD_IMAGE, code);
    }

    /** Each friend's id, steps and likes. */
    public byte[] packRanking(List<SocialFriendRankingInfo> ranking) {
        try {
            Message m = new Message(TYPE_RANKING, false);
            int n = ranking == null ? 0 : ranking.size();
            m.out.writeShort(n);
            for (int i = 0; i < n; i++) {
                // Each entry takes 16 bytes: 8 for the id, 4 for steps and 4 for likes. With two
                // friends the message is 2 + 2 + 32 = 36 bytes.
                m.out.writeLong(ranking.get(i).huid);
                m.out.writeInt(ranking.get(i).stepNum);
                m.out.writeInt(ranking.get(i).likedNum);
            }
            return m.done();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public byte[] packRankingError(long code) {
        return error(TYPE_RANKING, code);
    }
}
