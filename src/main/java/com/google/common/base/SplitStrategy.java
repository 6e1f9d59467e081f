package com.google.common.base;

/**
 * Splitter's strategy: where a Splitter cuts a sequence.
 */
public interface SplitStrategy {
    SplittingIterator iterator(Splitter splitter, CharSequence toSplit);
}
