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
public final class c_2 {
    public final OutputStream out;

    public c_2(OutputStream out) {
        this.out = out;
    }

    public void a(FieldDescriptor field, String value, boolean repeated) throws IOException {
        a(field, value.getBytes(StandardCharsets.UTF_8), repeated);
    }

    public void a(FieldDescriptor field, byte[] value, boolean repeated) throws IOException {
        if (repeated || value.length != 0) {
            key(field, 2);
            varint(value.length);
            out.write(value);
        }
    }

    public void b(FieldDescriptor field, double value, boolean repeated) throws IOException {
        if (repeated || value != 0) {
            key(field, 1);
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
        }
    }

    public void c(FieldDescriptor field, float value, boolean repeated) throws IOException {
        if (repeated || value != 0) {
            key(field, 5);
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array());
        }
    }

    public void d(FieldDescriptor field, int value, boolean repeated) throws IOException {
        e(field, value, repeated);
    }

    public void e(FieldDescriptor field, long value, boolean repeated) throws IOException {
        if (repeated || value != 0) {
            key(field, 0);
            varint(value);
        }
    }

    private void key(FieldDescriptor field, int wireType) throws IOException {
        varint((long) field.getProperty(Protobuf.class).tag() << 3 | wireType);
    }

    private void varint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
