/*
 * Stand-in for the Facebook SDK's Response (a sign-in service, not rebuilt): the answer to a
 * request, here always an error.
 */
package com.facebook;

public class Response {

    private final String error;

    Response(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
