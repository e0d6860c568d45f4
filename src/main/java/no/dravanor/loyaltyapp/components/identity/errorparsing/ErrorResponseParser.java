package no.dravanor.loyaltyapp.components.identity.errorparsing;

import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import no.dravanor.loyaltyapp.components.identity.validation.ValidationError;

/**
 * Reads the field errors of a backend response body: {"errors":[{"field":..,"message":..}]}.
 */
public class ErrorResponseParser {
    private static class ErrorBody {
        List<ValidationError> errors;
    }

    /** True for no body, or a body listing no errors. */
    public boolean hasNoErrors(String body) {
        return parseErrors(body).isEmpty();
    }

    public Set<ValidationError> parseErrors(String body) {
        Set<ValidationError> errors = new LinkedHashSet<>();
        ErrorBody parsed = body == null ? null : new Gson().fromJson(body, ErrorBody.class);
        if (parsed != null && parsed.errors != null) {
            errors.addAll(parsed.errors);
        }
        return errors;
    }
}
