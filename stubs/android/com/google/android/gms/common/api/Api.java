// Stand-in for com.google.android.gms.common.api.Api (Play services): an API that a
// GoogleApiClient is built with, such as Plus.API.
package com.google.android.gms.common.api;

public final class Api {
}
