// Stand-in for com.google.android.gms.plus.Plus (Play services, Google+): the API and scope that
// a GoogleApiClient is built with for Google+ sign-in.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {

    public static final Api API = new Api();

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private Plus() {
    }
}
