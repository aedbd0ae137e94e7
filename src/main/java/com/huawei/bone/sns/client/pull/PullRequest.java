package com.huawei.bone.sns.client.pull;

import android.content.Context;

import com.huawei.bone.sns.client.pull.model.PulledMessages;
import com.huawei.bone.sns.http.HttpRequest;
import com.huawei.bone.social.util.SocialServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the social server (sns/message/pull) for the messages that came since the last pull. The
 * answer's "messages" array becomes PulledMessages.
 */
public class PullRequest extends HttpRequest {

    private final String url;

    public PullRequest(Context context) {
        url = SocialServer.getBaseUrl(context) + "sns/message/pull";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected Object parse(JSONObject answer) {
        PulledMessages messages = new PulledMessages();
        JSONArray array = answer.optJSONArray("messages");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                messages.messages.add(array.optString(i));
            }
        }
        return messages;
    }
}
