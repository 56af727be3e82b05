/*
 * Tests the REST resource against a real manager registered in the shared ServiceLocator. Each
 * test drives the resource with JSON text, and body() checks the status and parses the returned
 * string. Because the locator and the manager's store persist across tests, tests look for their
 * own uids rather than counting items. One test unregisters the service and must re-bind it before
 * returning.
 */
package com.cyveren.npeFlowCmd.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.hp.api.NotFoundException;
import com.cyveren.npeFlowCmd.impl.CyverenFlowCommandManager;
import com.cyveren.npeFlowCmd.model.CyverenFlowCommand;

import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import javax.ws.rs.core.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The resource with the real manager bound through ServiceAssistant, as the controller binds it.
 * The manager's store is static and shared, so no test assumes it starts empty.
 */
public class CyverenFlowCommandResourceTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Kept static so that the instance bound in bind() is the same one unbindWithdrawsTheService
     * can later unregister.
     */
    private static final CyverenFlowCommandManager MANAGER = new CyverenFlowCommandManager();
    private final CyverenFlowCommandResource resource = new CyverenFlowCommandResource();

    @BeforeClass
    public static void bind() {
        new ServiceAssistant().bindCyverenFlowCommandService(MANAGER, Collections.<String, Object>emptyMap());
    }

    /**
     * Asserting 200 first makes a failed call fail here and not as a JSON error; the cast requires
     * the entity to be a String.
     */
    private static JsonNode body(Response r) throws Exception {
        assertEquals(200, r.getStatus());
        return MAPPER.readTree((String) r.getEntity());
    }

    /**
     * Returns only the "item" node, which holds uid and name.
     */
    private JsonNode create(String request) throws Exception {
        return body(resource.create(request)).path("item");
    }

    @Test
    public void listsCreatedCommands() throws Exception {
        String uid = create("{\"item\":{\"name\":\"listed\"}}").path("uid").asText();
        boolean found = false;
        // Scans the whole "npe" array with |= since commands from other tests share the store.
        for (JsonNode n : body(resource.getAll()).path("npe"))
            found |= n.path("uid").asText().equals(uid) && n.path("name").asText().equals("listed");
        assertTrue(found);
        // What getAll returns stays as it was while a create runs during its reading.
        Collection<CyverenFlowCommand> all = MANAGER.getAll();
        // Size is taken before the loop; if getAll returned a live view, the creates would grow it
        // or break the iteration.
        int size = all.size();
        for (CyverenFlowCommand c : all)
            MANAGER.create("during");
        assertEquals(size, all.size());
    }

    @Test
    public void createsNamedAndUnnamedCommands() throws Exception {
        JsonNode named = create("{\"item\":{\"name\":\"x\"}}");
        assertEquals("x", named.path("name").asText());
        // Needs no assert: fromString throws IllegalArgumentException when the uid is not a UUID,
        // failing the test.
        UUID.fromString(named.path("uid").asText());
        // A missing item and an empty name must both fall back to the prefix plus the uid.
        for (String request : new String[] { "{}", "{\"item\":{\"name\":\"\"}}" }) {
            JsonNode unnamed = create(request);
            assertEquals("CyverenFlowCommand-" + unnamed.path("uid").asText(), unnamed.path("name").asText());
        }
    }

    @Test
    public void unbindWithdrawsTheService() {
        ServiceAssistant assistant = new ServiceAssistant();
        assistant.unbindCyverenFlowCommandService(MANAGER);
        try {
            resource.getAll();
            fail("no service bound");
        } catch (IllegalStateException e) {
            // expected
        } finally {
            // ServiceLocator.INSTANCE is shared by every test, so the manager is re-bound even if
            // the check fails.
            bind();
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void createRejectsBadJson() {
        // The JSON is cut off; the parse step turns the read error into IllegalArgumentException.
        resource.create("{\"item\":");
    }

    @Test
    public void getsOneCommand() throws Exception {
        JsonNode item = create("{\"item\":{\"name\":\"one\"}}");
        // Comparing whole nodes checks that get returns both the same uid and name that create
        // did.
        assertEquals(item, body(resource.get(item.path("uid").asText())).path("item"));
        try {
            resource.get(UUID.randomUUID().toString());
            fail("unknown uid");
        } catch (NotFoundException e) {
            // expected
        }
        try {
            // A malformed uid is told apart from an unknown one: IllegalArgumentException rather
            // than NotFoundException.
            resource.get("not-a-uuid");
            fail("uid that is not a UUID");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }

    @Test
    public void deletesOneCommand() throws Exception {
        String uid = create("{\"item\":{\"name\":\"gone\"}}").path("uid").asText();
        Response r = resource.delete(uid);
        assertEquals(200, r.getStatus());
        // A successful delete answers 200 with no body.
        assertNull(r.getEntity());
        try {
            resource.delete(uid);
            fail("second delete");
        } catch (NotFoundException e) {
            // expected
        }
    }

    /** The five queries pass through what the translator stand-in computes from its shipped flows.json. */
    @Test
    public void passesTranslatorQueriesThrough() throws Exception {
        // Each path(0) reads the first element of the returned array.
        JsonNode interfaces = body(resource.getAllInterfaces());
        assertEquals("fib0", interfaces.path(0).path("interface").asText());
        assertEquals(4, interfaces.path(0).path("flows").asInt());
        assertEquals(6, body(resource.getAllFlows()).size());
        assertEquals(MAPPER.readTree("{\"host\":\"host-a\",\"bytes\":59300}"), body(resource.getAllTopHosts()).path(0));
        assertEquals(MAPPER.readTree("{\"app\":\"https\",\"bytes\":147000}"), body(resource.getAllTopApps()).path(0));
        assertEquals(MAPPER.readTree("{\"geo\":\"US\",\"bytes\":123300}"), body(resource.getAllTopGeos()).path(0));
    }
}
