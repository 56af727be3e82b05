/*
 * Declares an enum whose only constant, NAME, is the single selectable sort attribute.
 */
package com.cyveren.npeFlowCmd.model;

public enum CyverenFlowCommandSortAttribute
{
  NAME;
}
