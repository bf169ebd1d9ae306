package com.seltetix.create.app.v2.web;

/**
 * What went wrong with a server call, handed to ApiInterface.OnComplete.onError. The client
 * passes null, as every failure is reported alike.
 */
public class RestError {
}
