package com.cyveren.npeFlowCmd.model;

import com.hp.api.Id;

import java.util.UUID;

/**
 * A flow command: a name and an id made from a new random UUID.
 */
public class CyverenFlowCommand
{
  /**
   * Set once per object, so two commands with the same name still get different ids.
   */
  private final Id<CyverenFlowCommand, UUID> id = Id.valueOf(UUID.randomUUID());
  private String name;

  public CyverenFlowCommand(String name)
  {
    this.name = name;
  }

  public Id<CyverenFlowCommand, UUID> getId()
  {
    return id;
  }

  public String name()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }
}
