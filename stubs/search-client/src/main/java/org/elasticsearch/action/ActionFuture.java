package org.elasticsearch.action;

/**
 * Stand-in for the search engine's action future. The in-memory client answers at once, so the
 * result is already here.
 */
public final class ActionFuture<T> {

    private final T result;

    public ActionFuture(T result) {
        this.result = result;
    }

    public T actionGet() {
        return result;
    }
}
