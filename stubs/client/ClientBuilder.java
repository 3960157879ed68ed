/*
 * Stand-in for the client builder of Google Play services' Api, which would make the API's client
 * on connection. Play services are not rebuilt here, so no client is made.
 */
package client;

public class ClientBuilder {
    public ClientBuilder(int kind) {
    }
}
