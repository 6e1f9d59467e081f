package com.google.common.base;

/**
 * Splitter's strategy (minified h2_2): where a Splitter cuts a sequence.
 */
public interface h2_2 {
    e2_2 d(Splitter splitter, CharSequence toSplit);
}
