// Stand-in for Firebase Components' Deferred: a component that may become available later; each
// DeferredHandler is handed its Provider once it is.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
