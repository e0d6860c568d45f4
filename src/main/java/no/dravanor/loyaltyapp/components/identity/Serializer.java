/*
 * Pairs a reader and a writer for a profile type T and hands form-to-object, object-to-form,
 * consents and map conversions to them. SerializerBuilder gathers field bindings and copies them
 * into the serializer's own list when build() runs.
 */
package no.dravanor.loyaltyapp.components.identity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.api.rro.UserConsentsRRO;

public class Serializer<T> {

    private final ProfileReaderApi<T> reader;
    private final ProfileWriterApi<T> writer;
    private final List<FieldBinding<T>> properties;

    protected Serializer(ProfileReaderApi<T> reader, ProfileWriterApi<T> writer) {
        this.reader = reader;
        this.writer = writer;
        properties = new ArrayList<>();
    }

    public T deserialize(IdentityForm form) {
        return reader.readDetails(form);
    }

    /**
     * Returns the live list, so changes made by the caller affect this serializer.
     */
    public List<FieldBinding<T>> getProperties() {
        return properties;
    }

    protected void addProperty(FieldBinding<T> property) {
        properties.add(property);
    }

    public void serialize(IdentityForm form, T instance) {
        writer.writeDetails(form, instance);
    }

    public void serializeConsents(IdentityForm form, UserConsentsRRO rro) {
        writer.writeConsents(form, rro);
    }

    public HashMap<String, Object> toMap(IdentityForm form) {
        return reader.toMap(form);
    }

    public static class SerializerBuilder<T> {

        private final ProfileReaderApi<T> reader;
        private final ProfileWriterApi<T> writer;
        private final List<FieldBinding<T>> properties;

        public SerializerBuilder(ProfileReaderApi<T> reader, ProfileWriterApi<T> writer) {
            this.reader = reader;
            this.writer = writer;
            properties = new ArrayList<>();
        }

        public SerializerBuilder addProperty(FieldBinding<T> fieldBinding) {
            properties.add(fieldBinding);
            return this;
        }

        /**
         * Each binding is added to the new serializer's own list, so clear() or later addProperty
         * calls on the builder leave serializers already built unchanged.
         */
        public Serializer<T> build() {
            Serializer<T> serializer = new Serializer<>(reader, writer);
            for (FieldBinding<T> property : properties) {
                serializer.addProperty(property);
            }
            return serializer;
        }

        public void clear(){
            properties.clear();
        }
    }
}
