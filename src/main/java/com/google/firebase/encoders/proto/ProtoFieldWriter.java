/*
 * Each write method first decides whether to emit anything, then writes a key varint followed by a
 * payload: a length-prefixed byte block, a little-endian 8- or 4-byte number, or a varint.
 * writeString and writeInt reduce to writeBytes and writeLong. Bytes go straight to out, which
 * this class never flushes.
 */
package com.google.firebase.encoders.proto;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes fields to a stream in the protobuf wire format, under the field descriptor's Protobuf
 * tag. A field's default value (0, false, empty) is left out unless the field is repeated.
 */
public final class ProtoFieldWriter {
    public final OutputStream out;

    public ProtoFieldWriter(OutputStream out) {
        this.out = out;
    }

    public void writeString(FieldDescriptor field, String value, boolean repeated) throws IOException {
        writeBytes(field, value.getBytes(StandardCharsets.UTF_8), repeated);
    }

    public void writeBytes(FieldDescriptor field, byte[] value, boolean repeated) throws IOException {
        if (repeated || value.length != 0) {
            key(field, 2);
            varint(value.length);
            out.write(value);
        }
    }

    public void writeDouble(FieldDescriptor field, double value, boolean repeated) throws IOException {
        // The check value != 0 is false for both 0.0 and -0.0, so negative zero is also left out.
        if (repeated || value != 0) {
            key(field, 1);
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
        }
    }

    public void writeFloat(FieldDescriptor field, float value, boolean repeated) throws IOException {
        if (repeated || value != 0) {
            key(field, 5);
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array());
        }
    }

    public void writeInt(FieldDescriptor field, int value, boolean repeated) throws IOException {
        // A negative int widens to a negative long, so it is written as a ten-byte varint.
        writeLong(field, value, repeated);
    }

    public void writeLong(FieldDescriptor field, long value, boolean repeated) throws IOException {
        if (repeated || value != 0) {
            key(field, 0);
            varint(value);
        }
    }

    private void key(FieldDescriptor field, int wireType) throws IOException {
        // For example, tag 3 with wire type 2 gives 3 << 3 | 2 = 26, written as the single byte
        // 26.
        varint((long) field.getProperty(Protobuf.class).tag() << 3 | wireType);
    }

    private void varint(long value) throws IOException {
        // Seven low bits go out per byte, with the high bit set while more remain: 300 becomes
        // 0xAC then 0x02. The unsigned shift makes any negative long take ten bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
