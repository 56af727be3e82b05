/*
 * Declares the service contract for creating, listing, fetching and deleting flow command records,
 * plus queries that return interface, flow and top host, app and geo data as strings.
 */
package com.cyveren.npeFlowCmd.api;

import com.hp.api.Id;
import com.cyveren.npeFlowCmd.model.CyverenFlowCommand;

import java.util.Collection;

public interface CyverenFlowCommandService {
    Collection<CyverenFlowCommand> getAll();

    String getAllInterfaces();

    String getAllFlows();

    String getAllTopHosts();

    String getAllTopApps();

    String getAllTopGeos();

    CyverenFlowCommand create(String name);

    /**
     * Records are looked up by an Id whose value is a UUID.
     */
    CyverenFlowCommand get(Id<CyverenFlowCommand, java.util.UUID> id);

    void delete(Id<CyverenFlowCommand, java.util.UUID> id);
}
