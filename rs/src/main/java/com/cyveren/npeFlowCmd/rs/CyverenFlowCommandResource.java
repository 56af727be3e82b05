package com.cyveren.npeFlowCmd.rs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.api.Id;
import com.hp.sdn.rs.misc.ControllerResource;
import com.cyveren.npeFlowCmd.api.CyverenFlowCommandService;
import com.cyveren.npeFlowCmd.model.CyverenFlowCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

@Path("/npe")
public class CyverenFlowCommandResource extends ControllerResource {
    /**
     * Return data for all CyverenFlowCommands.
     * @return JSON data for all CyverenFlowCommands.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAll () {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode root = mapper.createObjectNode();
        List<JsonNode> nodes = new ArrayList<>();
        for (CyverenFlowCommand s : svc.getAll())
            nodes.add(json(s, mapper));
        // Results are wrapped under the "npe" key; an empty service list still yields {"npe":[]}.
        ArrayNode rowNode = root.putArray("npe");
        rowNode.addAll(nodes);
        return ok(root.toString()).build();
    }

    /**
     * Create a CyverenFlowCommand. Returns data for the new CyverenFlowCommand.
     * @param request A JSON string containing data for the CyverenFlowCommand to be created.
     * @return JSON data for the created CyverenFlowCommand.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response create (String request) {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        ObjectMapper mapper = new ObjectMapper();
        // The request body must be an object wrapping the fields in "item", matching the shape
        // that response() writes back.
        JsonNode root = parse(mapper, request, "CyverenFlowCommand data");
        JsonNode node = root.path("item");
        // A missing "name" field passes null to the service rather than an empty string; an absent
        // "item" object also yields null, since path() returns a missing node instead of null.
        String name = exists(node, "name") ? node.path("name").asText() : null;
        CyverenFlowCommand s = svc.create(name);
        return response(s, mapper).build();
    }

    /**
     * GET data for a specific CyverenFlowCommand. The {uid} URL path parameter represents the id of
     * a particular CyverenFlowCommand.
     * @param uid The UID of the CyverenFlowCommand to be fetched.
     * @return JSON data for the specified CyverenFlowCommand.
     */
    @GET
    @Path("{uid}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response get (@PathParam("uid") String uid) {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        // A uid that is not a valid UUID makes UUID.fromString throw IllegalArgumentException
        // before the service is consulted.
        Id<CyverenFlowCommand, UUID> id = Id.valueOf(UUID.fromString(uid));
        CyverenFlowCommand s = svc.get(id);
        return response(s, new ObjectMapper()).build();
    }

    /**
     * Delete a CyverenFlowCommand; {uid} is the id of the CyverenFlowCommand to be deleted.
     * @param uid Id of the CyverenFlowCommand to be deleted.
     * @return An empty OK response.
     */
    @DELETE
    @Path("{uid}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response delete (@PathParam("uid") String uid) {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        // Same UUID parsing rule as get(); an invalid uid fails before delete is attempted.
        Id<CyverenFlowCommand, UUID> id = Id.valueOf(UUID.fromString(uid));
        svc.delete(id);
        // Returns OK with no body regardless of what the service did with the id.
        return Response.ok().build();
    }

    /**
     * GET interfaces, as returned by the service.
     * @return Interface data.
     */
    @GET
    @Path("/interfaces")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllInterfaces() {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        String pystr = svc.getAllInterfaces();
        // The service string is passed through unparsed, so its content is sent as-is with a JSON
        // content type.
        return Response.ok(pystr, MediaType.APPLICATION_JSON).build();
    }

    /**
     * GET flows, as returned by the service.
     * @return Flow data.
     */
    @GET
    @Path("/flows")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllFlows() {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        String pystr = svc.getAllFlows();
        return Response.ok(pystr, MediaType.APPLICATION_JSON).build();
    }

    /**
     * GET top hosts, as returned by the service.
     * @return Top hosts.
     */
    @GET
    @Path("tophosts")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllTopHosts() {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        String pystr = svc.getAllTopHosts();
        return Response.ok(pystr, MediaType.APPLICATION_JSON).build();
    }

    /**
     * GET top applications, as returned by the service.
     * @return Top applications.
     */
    @GET
    @Path("topapps")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllTopApps() {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        String pystr = svc.getAllTopApps();
        return Response.ok(pystr, MediaType.APPLICATION_JSON).build();
    }

    /**
     * GET top geos, as returned by the service.
     * @return Top geos.
     */
    @GET
    @Path("topgeos")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllTopGeos() {
        CyverenFlowCommandService svc = get(CyverenFlowCommandService.class);
        String pystr = svc.getAllTopGeos();
        return Response.ok(pystr, MediaType.APPLICATION_JSON).build();
    }

    private ResponseBuilder response (CyverenFlowCommand s, ObjectMapper mapper) {
        ObjectNode r = mapper.createObjectNode();
        // Single-item responses share the {"item": {...}} envelope that create() reads on input.
        r.put("item", json(s, mapper));
        return ok(r.toString());
    }

    /**
     * Package-visible so other classes in this package can reuse the same uid/name shape.
     */
    static JsonNode json (CyverenFlowCommand s, ObjectMapper mapper) {
        ObjectNode node = mapper.createObjectNode();
        // Assumes the command already has an id; a command whose getId() is null would throw here.
        node.put("uid", s.getId().getValue().toString());
        node.put("name", s.name());
        return node;
    }
}
