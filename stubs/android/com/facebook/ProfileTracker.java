// Stand-in for com.facebook.ProfileTracker (Facebook Android SDK 4): the app only declares a
// field of this type and never creates one.
package com.facebook;

public abstract class ProfileTracker {
}
