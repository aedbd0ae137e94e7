/*
 * Stand-in for the WeChat sign-in library's callback (a sign-in service, not served). It is the
 * project's authorization callback of the other sign-in clients under this library's name.
 */
package com.example.wx_login;

public interface IAuthorizeCallback extends com.ixtevex.login.IAuthorizeCallback {
}
