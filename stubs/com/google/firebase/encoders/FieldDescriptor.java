// Stand-in for Firebase Encoders' FieldDescriptor: the annotations that say how to encode a field
// (such as its protobuf tag), looked up by annotation type.
package com.google.firebase.encoders;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    public static final class Builder {
        private final Map<Class<?>, Annotation> properties = new HashMap<>();

        public <T extends Annotation> Builder withProperty(T property) {
            properties.put(property.annotationType(), property);
            return this;
        }

        public FieldDescriptor build() {
            return new FieldDescriptor(new HashMap<>(properties));
        }
    }

    private final Map<Class<?>, Annotation> properties;

    private FieldDescriptor(Map<Class<?>, Annotation> properties) {
        this.properties = properties;
    }

    public static Builder builder(String name) {
        return new Builder();
    }

    public <T extends Annotation> T getProperty(Class<T> type) {
        return type.cast(properties.get(type));
    }
}
