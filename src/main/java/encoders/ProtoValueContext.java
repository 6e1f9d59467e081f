package encoders;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.c_2;

import java.io.IOException;

public final class ProtoValueContext implements ValueEncoderContext {
    public final c_2 protoEncoder;
    public FieldDescriptor fieldDescriptor;
    public boolean repeated = false;
    /**
     * Set by the first add call, so each context instance carries at most one value.
     */
    public boolean valueSet = false;

    public ProtoValueContext(c_2 protoFieldEncoder) {
        this.protoEncoder = protoFieldEncoder;
    }

    /**
     * Every add overload calls this first, so a second add of any type throws EncodingException
     * before anything reaches protoEncoder.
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
        this.protoEncoder.a(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(float value) throws IOException {
        markValueSet();
        this.protoEncoder.c(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(double value) throws IOException {
        markValueSet();
        this.protoEncoder.b(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(int value) throws IOException {
        markValueSet();
        this.protoEncoder.d(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(long value) throws IOException {
        markValueSet();
        this.protoEncoder.e(this.fieldDescriptor, value, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(boolean value) throws IOException {
        markValueSet();
        // Booleans share the int path and are written as 1 for true and 0 for false.
        this.protoEncoder.d(this.fieldDescriptor, value ? 1 : 0, this.repeated);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(byte[] value) throws IOException {
        markValueSet();
        this.protoEncoder.a(this.fieldDescriptor, value, this.repeated);
        return this;
    }
}
