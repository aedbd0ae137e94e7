/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.ixtevex.login;

class SinaweiboLoginManager$1 {}
