/*
 * Throws written bytes away and only adds their number to count, so encoding into it measures the
 * output size without storing anything.
 */
package encoders;

import java.io.OutputStream;

/**
 * A stream that counts the number of bytes written through it.
 */
public final class CountingOutputStream extends OutputStream {
    public long count = 0;

    @Override // java.io.OutputStream
    public final void write(int b) {
        this.count++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes) {
        int length = bytes.length;
        this.count += length;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int offset, int length) {
        // The bounds follow the OutputStream.write contract. The end < 0 test catches int overflow
        // of offset + length, for example offset 1 with length Integer.MAX_VALUE.
        if (offset < 0 || offset > bytes.length || length < 0) {
            throw new IndexOutOfBoundsException();
        }
        int end = offset + length;
        if (end > bytes.length || end < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += length;
    }
}
