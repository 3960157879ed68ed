/*
 * Stand-in for an internal object of Google Play services' account API that WorkAccountApi creates
 * beside its Api. Play services are not rebuilt here, so it holds nothing.
 */
package com.google.android.gms.internal.auth;

public final class zzal {
}
