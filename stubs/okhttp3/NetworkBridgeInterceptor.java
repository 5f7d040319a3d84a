package okhttp3;

/** Stand-in for the network bridge of a customised OkHttp build: a network interceptor made by a factory. */
public interface NetworkBridgeInterceptor extends Interceptor {
    interface Factory {
        NetworkBridgeInterceptor create();
    }
}
