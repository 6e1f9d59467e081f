// Stand-in for the Facebook SDK's FacebookException under its minified name q_2: the error a
// FacebookCallback (n_2) is handed.
package com.facebook;

public class q_2 extends FacebookException {
    public q_2(String message) {
        super(message);
    }
}
