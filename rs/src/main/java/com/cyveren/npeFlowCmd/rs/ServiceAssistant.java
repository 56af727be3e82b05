/*
 * Keeps the shared service locator in step with the service runtime: the bind method is called for
 * each available CyverenFlowCommandService and the unbind method when one goes away. The
 * references are optional and multiple, so zero or several services may be registered at any time.
 */
package com.cyveren.npeFlowCmd.rs;

import com.hp.sdn.rs.misc.ServiceLocator;
import com.cyveren.npeFlowCmd.api.CyverenFlowCommandService;

import java.util.Map;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.ReferenceCardinality;
import org.apache.felix.scr.annotations.ReferencePolicy;
import org.apache.felix.scr.annotations.References;

@Component(immediate=true, specVersion="1.1")
@References({ @Reference(name="CyverenFlowCommandService", referenceInterface=CyverenFlowCommandService.class,
        policy=ReferencePolicy.DYNAMIC, cardinality=ReferenceCardinality.OPTIONAL_MULTIPLE)  })
public class ServiceAssistant {
    // The locator is a shared singleton, so the registrations made here are what other code sees
    // when it looks services up.
    private ServiceLocator sl = ServiceLocator.INSTANCE;

    protected void bindCyverenFlowCommandService (CyverenFlowCommandService s, Map<String, Object> properties) {
        // Each bound service instance is published to the locator with its properties, which is
        // how get(CyverenFlowCommandService.class) in the resource finds it.
        sl.register(CyverenFlowCommandService.class, s, properties);
    }

    // Only the given instance is unregistered, so any other bound services stay available.
    protected void unbindCyverenFlowCommandService (CyverenFlowCommandService s) {
        sl.unregister(CyverenFlowCommandService.class, s);
    }
}
