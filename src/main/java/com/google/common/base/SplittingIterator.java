package com.google.common.base;

import app.analytics.CrashReport;

import com.google.common.collect.AbstractIterator;

/**
 * Splitter's iterator: the pieces of toSplit between the separators. Kind 1 cuts at
 * each occurrence of the text its CrashReport strategy holds.
 */
public final class SplittingIterator extends AbstractIterator<String> {
    private final String separator;
    private final CharSequence toSplit;
    private int offset;

    public SplittingIterator(Object owner, Splitter splitter, CharSequence toSplit, int kind) {
        this.separator = ((CrashReport) owner).text;
        this.toSplit = toSplit;
    }

    @Override
    protected String computeNext() {
        if (this.offset < 0) {
            return endOfData();
        }
        int end = this.toSplit.toString().indexOf(this.separator, this.offset);
        String piece = this.toSplit.subSequence(this.offset, end < 0 ? this.toSplit.length() : end).toString();
        this.offset = end < 0 ? -1 : end + this.separator.length();
        return piece;
    }
}
