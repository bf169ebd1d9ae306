// Stand-in for com.google.android.gms.common.api.Scope (Play services): an OAuth scope that a
// GoogleApiClient asks for, such as Plus.SCOPE_PLUS_LOGIN.
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
