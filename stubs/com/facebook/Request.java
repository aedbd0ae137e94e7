/*
 * Stand-in for the Facebook SDK's Request (a sign-in service, not rebuilt). A request for the
 * signed-in user ("me") answers that there is none: the callback gets no user and a Response
 * that carries the error.
 */
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {

    /** Gets the user that a "me" request found, or null. */
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final GraphUserCallback callback;

    private Request(GraphUserCallback callback) {
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(callback);
    }

    public static void executeBatchAsync(Request... requests) {
        for (Request request : requests) {
            if (request.callback != null) {
                request.callback.onCompleted(null, new Response("not signed in"));
            }
        }
    }
}
