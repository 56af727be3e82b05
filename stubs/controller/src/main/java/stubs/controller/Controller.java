// Stand-in for the SDN controller that loads this app: its OSGi SCR and REST server cannot be had
// here, so this does their part and no more. It creates the components as SCR would and serves the
// REST resource with Jersey on localhost.
package stubs.controller;

import com.hp.api.NotFoundException;
import com.cyveren.npeFlowCmd.api.CyverenFlowCommandService;
import com.cyveren.npeFlowCmd.impl.CyverenFlowCommandManager;
import com.cyveren.npeFlowCmd.rs.CyverenFlowCommandResource;
import com.cyveren.npeFlowCmd.rs.DocProvider;
import com.cyveren.npeFlowCmd.rs.ServiceAssistant;
import com.sun.jersey.api.container.ContainerFactory;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public class Controller {
    /**
     * Starts the app and serves /npe at http://localhost:PORT/, PORT being the first argument or 8080.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;

        // SCR creates the manager and hands it to ServiceAssistant's protected bind method.
        Method bind = ServiceAssistant.class.getDeclaredMethod("bindCyverenFlowCommandService",
                CyverenFlowCommandService.class, Map.class);
        bind.setAccessible(true);
        bind.invoke(new ServiceAssistant(), new CyverenFlowCommandManager(), new HashMap<String, Object>());
        new DocProvider();

        ResourceConfig rc = new DefaultResourceConfig(CyverenFlowCommandResource.class);
        rc.getFeatures().put(ResourceConfig.FEATURE_DISABLE_WADL, true);
        rc.getSingletons().add(new NotFound());
        rc.getSingletons().add(new BadRequest());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ContainerFactory.createContainer(HttpHandler.class, rc));
        server.start();
        System.out.println("Serving http://localhost:" + port + "/npe");
    }

    /** Answers NotFoundException with 404, as the controller does. */
    public static class NotFound implements ExceptionMapper<NotFoundException> {
        @Override
        public Response toResponse(NotFoundException e) {
            return Response.status(Response.Status.NOT_FOUND).entity(e.getMessage()).type(MediaType.TEXT_PLAIN).build();
        }
    }

    /** Answers IllegalArgumentException with 400, as the controller does. */
    public static class BadRequest implements ExceptionMapper<IllegalArgumentException> {
        @Override
        public Response toResponse(IllegalArgumentException e) {
            return Response.status(Response.Status.BAD_REQUEST).entity(e.getMessage()).type(MediaType.TEXT_PLAIN).build();
        }
    }
}
