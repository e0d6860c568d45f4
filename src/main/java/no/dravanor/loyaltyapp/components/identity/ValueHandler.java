package no.dravanor.loyaltyapp.components.identity;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The forms' binding handler: copies the form field's value, whichever argument it is, onto the
 * other one under the field's key. A target of the handler's type gets it put when it is a map, else
 * in its public field of that (serialized) name; the plain HashMap of ProfileReader.toMap takes
 * every field; other targets are left alone, so consent fields stay out of the details and back.
 */
public class ValueHandler implements FieldHandler {
    private final Class<?> type;

    public ValueHandler(Class<?> type) {
        this.type = type;
    }

    @Override
    public void handle(Object a, Object b) {
        FormField field = (FormField) (a instanceof FormField ? a : b);
        Object target = field == a ? b : a;
        if (type.isInstance(target) && !(target instanceof Map)) {
            for (Field property : target.getClass().getFields()) {
                SerializedName name = property.getAnnotation(SerializedName.class);
                if (field.getKey().equals(name != null ? name.value() : property.getName())) {
                    try {
                        property.set(target, field.getValue());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        } else if (type.isInstance(target) || target.getClass() == HashMap.class) {
            ((Map<String, Object>) target).put(field.getKey(), field.getValue());
        }
    }
}
