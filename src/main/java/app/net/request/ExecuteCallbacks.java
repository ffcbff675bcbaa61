package app.net.request;

import app.net.request.api.http.builder.RequestBuilder;

/**
 * What the callbacks share: the executor that wraps and handles responses, and the API-level
 * request that listeners are given.
 */
class ExecuteCallbacks {

    /**
     * Both are set once, so every callback wraps responses through the same executor and hands
     * listeners the same request.
     */
    final HttpExecutor executor;
    final RequestBuilder request;

    ExecuteCallbacks(HttpExecutor executor, RequestBuilder request) {
        this.executor = executor;
        this.request = request;
    }
}
