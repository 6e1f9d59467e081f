// Stand-in for Firebase Components' Provider: what a DeferredHandler is handed once a component is
// available (the code only passes it on).
package com.google.firebase.inject;

public interface Provider<T> {
}
