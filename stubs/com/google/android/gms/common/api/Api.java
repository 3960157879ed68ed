/*
 * Stand-in for Google Play services' Api, the description of one Play services API. Play services
 * are not rebuilt here: it keeps the API's name, and no client is ever built from it.
 */
package com.google.android.gms.common.api;

import client.ClientBuilder;

public final class Api {
    private final String name;

    public Api(String name, ClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Identifies the client of an API.
     */
    public static final class ClientKey {
    }
}
