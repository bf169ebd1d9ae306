// Stand-in for com.facebook.HttpMethod (Facebook Android SDK 4): the method of a Graph request.
package com.facebook;

public enum HttpMethod {
    GET
}
