// Stand-in for the controller SDK's ControllerResource (not served by any registry): only the
// members this app's resources call.
package com.hp.sdn.rs.misc;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

/**
 * Base class of REST resources: service look-up, responses and JSON input.
 */
public abstract class ControllerResource {
    protected <T> T get(Class<T> type) {
        return ServiceLocator.INSTANCE.get(type);
    }

    protected ResponseBuilder ok(String body) {
        return Response.ok(body);
    }

    /**
     * Parses the JSON text.
     * @throws IllegalArgumentException if it is not JSON.
     */
    protected JsonNode parse(ObjectMapper mapper, String text, String what) {
        try {
            return mapper.readTree(text);
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid " + what + ": " + e.getMessage(), e);
        }
    }

    protected boolean exists(JsonNode node, String field) {
        return node.hasNonNull(field);
    }
}
