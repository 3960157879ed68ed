/*
 * Static holder that builds the WorkAccount.API descriptor once, at class load, from a new client
 * key and builder.
 */
package app.accounts;

import client.ClientBuilder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzal;

public abstract class WorkAccountApi
{
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        ClientBuilder clientBuilder = new ClientBuilder(2);
        API = new Api("WorkAccount.API", clientBuilder, clientKey);
        new zzal();
    }
}
