/*
 * Adapts ValueEncoderContext to a ProtoFieldWriter: each add call forwards one value to the writer
 * under the current fieldDescriptor and repeated flag. Both fields are public and no method here
 * assigns them, so each add uses whatever they hold at call time. markValueSet lets an instance
 * write at most one value, and any later add throws EncodingException.
 */
package encoders;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.ProtoFieldWriter;

import java.io.IOException;

public final class ProtoValueContext implements ValueEncoderContext {
    public final ProtoFieldWriter protoEncoder;
    public FieldDescriptor fieldDescriptor;
    public boolean repeated = false;
    /**
     * This starts false and nothing in this class sets it back, so one instance accepts a single
     * add.
     */
    public boolean valueSet = false;

    public ProtoValueContext(ProtoFieldWriter protoFieldEncoder) {
        this.protoEncoder = protoFieldEncoder;
    }

    /**
     * The check runs before any write, so a rejected second value throws without reaching the
     * writer.
     */
    public final void markValueSet() {
        if (this.valueSet) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueSet = true;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(String value) throws IOException {
        markValueSet();
        // Each add returns this so calls can chain, but a chained second add fails in
        // markValueSet.
        this.protoEncoder.writeString(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(float value) throws IOException {
        markValueSet();
        this.protoEncoder.writeFloat(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(double value) throws IOException {
        markValueSet();
        this.protoEncoder.writeDouble(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(int value) throws IOException {
        markValueSet();
        this.protoEncoder.writeInt(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(long value) throws IOException {
        markValueSet();
        this.protoEncoder.writeLong(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(boolean value) throws IOException {
        markValueSet();
        // There is no separate boolean write here, so true is written as the int 1 and false as 0.
        this.protoEncoder.writeInt(this.fieldDescriptor, value ? 1 : 0, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(byte[] value) throws IOException {
        markValueSet();
        this.protoEncoder.writeBytes(this.fieldDescriptor, value, this.repeated);
        return this;
    }
}
