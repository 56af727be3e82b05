package com.cyveren.npeFlowCmd.impl;

import com.hp.api.Id;
import com.hp.api.NotFoundException;
import com.hp.util.StringUtils;
import com.cyveren.npeFlowCmd.api.CyverenFlowCommandService;
import com.cyveren.npeFlowCmd.model.CyverenFlowCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Service;

/**
 * Manager implementation for Cyveren Flow Command.
 *
 */
@Component(metatype = true)
@Service
public class CyverenFlowCommandManager implements CyverenFlowCommandService {

  //
  // Store is an in memory store of all CyverenFlowCommands.
  //
  private final static Map<Id<CyverenFlowCommand, UUID>, CyverenFlowCommand> store = new HashMap<>();

  @Override
  public Collection<CyverenFlowCommand> getAll() {
    synchronized (store) {
      // A copy is returned, since it is read after the lock is released.
      return Collections.unmodifiableCollection(new ArrayList<>(store.values()));
    }
  }

  @Override
  public String getAllInterfaces() {
    // This and the four methods below differ only in the arguments passed to the script.
    String s = "";
    String pystring = "";
    ProcessBuilder pb = new ProcessBuilder("/home/appuser/hpsdn-npefc/Sep23NPEpython/npe_sdn_rest_translater.py"
            ,"-i");
    pb.redirectError(ProcessBuilder.Redirect.INHERIT);
    try {
        // Standard output is read; the error stream goes to the controller's own, and a non-zero
        // exit status is a failure.
        Process p = pb.start();
        try (BufferedReader stdInput = new BufferedReader(new 
             InputStreamReader(p.getInputStream()))) {

      // read the output from the command
      while ((s = stdInput.readLine()) != null) {
        // Lines are joined with no separator, since readLine strips line endings; output "a\nb"
        // comes back as "ab".
        pystring+= s;
      }
        }
        if (p.waitFor() != 0) {
          throw new IOException("translator exited with status " + p.exitValue());
        }
    }
    catch (IOException | InterruptedException ex) {
      // A start, read or exit failure is thrown, not returned as output.
      throw new IllegalStateException(ex);
    }

    return pystring;
  }
  @Override
  public String getAllFlows() {
    String s = "";
    String pystring = "";
    ProcessBuilder pb = new ProcessBuilder("/home/appuser/hpsdn-npefc/Sep23NPEpython/npe_sdn_rest_translater.py"
            ,"-f");
    pb.redirectError(ProcessBuilder.Redirect.INHERIT);
    try {
        Process p = pb.start();
        try (BufferedReader stdInput = new BufferedReader(new 
             InputStreamReader(p.getInputStream()))) {

      // read the output from the command
      while ((s = stdInput.readLine()) != null) {
        pystring+= s;
      }
        }
        if (p.waitFor() != 0) {
          throw new IOException("translator exited with status " + p.exitValue());
        }
    }
    catch (IOException | InterruptedException ex) {
      throw new IllegalStateException(ex);
    }

    return pystring;
  }
  @Override
  public String getAllTopHosts() {
    String s = "";
    String pystring = "";
    ProcessBuilder pb = new ProcessBuilder("/home/appuser/hpsdn-npefc/Sep23NPEpython/npe_sdn_rest_translater.py"
            ,"-o","fib0");
    pb.redirectError(ProcessBuilder.Redirect.INHERIT);
    try {
        Process p = pb.start();
        try (BufferedReader stdInput = new BufferedReader(new 
             InputStreamReader(p.getInputStream()))) {

      // read the output from the command
      while ((s = stdInput.readLine()) != null) {
        pystring+= s;
      }
        }
        if (p.waitFor() != 0) {
          throw new IOException("translator exited with status " + p.exitValue());
        }
    }
    catch (IOException | InterruptedException ex) {
      throw new IllegalStateException(ex);
    }

    return pystring;
  }

  @Override
  public String getAllTopApps() {
    String s = "";
    String pystring = "";
    ProcessBuilder pb = new ProcessBuilder("/home/appuser/hpsdn-npefc/Sep23NPEpython/npe_sdn_rest_translater.py"
            ,"-a");
    pb.redirectError(ProcessBuilder.Redirect.INHERIT);
    try {
        Process p = pb.start();
        try (BufferedReader stdInput = new BufferedReader(new 
             InputStreamReader(p.getInputStream()))) {

      // read the output from the command
      while ((s = stdInput.readLine()) != null) {
        pystring+= s;
      }
        }
        if (p.waitFor() != 0) {
          throw new IOException("translator exited with status " + p.exitValue());
        }
    }
    catch (IOException | InterruptedException ex) {
      throw new IllegalStateException(ex);
    }

    return pystring;
  }

  @Override
  public String getAllTopGeos() {
    String s = "";
    String pystring = "";
    ProcessBuilder pb = new ProcessBuilder("/home/appuser/hpsdn-npefc/Sep23NPEpython/npe_sdn_rest_translater.py"
            ,"-g");
    pb.redirectError(ProcessBuilder.Redirect.INHERIT);
    try {
        Process p = pb.start();
        try (BufferedReader stdInput = new BufferedReader(new 
             InputStreamReader(p.getInputStream()))) {

      // read the output from the command
      while ((s = stdInput.readLine()) != null) {
        pystring+= s;
      }
        }
        if (p.waitFor() != 0) {
          throw new IOException("translator exited with status " + p.exitValue());
        }
    }
    catch (IOException | InterruptedException ex) {
      throw new IllegalStateException(ex);
    }

    return pystring;
  }
  @Override
  public CyverenFlowCommand create(String name) {
        synchronized (store) {
            CyverenFlowCommand s = new CyverenFlowCommand(name);
            if (StringUtils.isEmpty(s.name())) {
                // An empty or null name is replaced by one built from the generated id, so every
                // stored command has a non-empty name.
                s.setName("CyverenFlowCommand-" + s.getId().getValue().toString());
            }
            // The id comes from the new object, so each call adds a separate entry even when the
            // same name is given twice.
            store.put(s.getId(), s);
            return s;
        }
    }

  /**
   * Get a flow command from the manager, from its ID.
   *
   * @param id
   *          the ID of the flow command
   * @return the flow command.
   * @throws NotFoundException
   *           if the flow command was not found in the manager.
   */
  @Override
  public CyverenFlowCommand get(Id<CyverenFlowCommand, UUID> id) {
        synchronized (store) {
            CyverenFlowCommand s = store.get(id);
            if (s == null) {
                // A missing id is reported by throwing rather than by returning null.
                throw new NotFoundException("CyverenFlowCommand with id " + id + " not found");
            }
            return s;
        }
    }

  /**
   * Delete a flow command from the manager.
   *
   * @param id
   *          ID of the flow command to delete from the manager.
   * @throws NotFoundException
   *           if the flow command was not found in the manager.
   */
  @Override
  public void delete(Id<CyverenFlowCommand, UUID> id) {
        synchronized (store) {
            // Removal and the existence check happen under one lock, so two deletes of the same id
            // cannot both succeed; the second throws NotFoundException.
            CyverenFlowCommand s = store.remove(id);
            if (s == null) {
                throw new NotFoundException("CyverenFlowCommand with id " + id + " not found");
            }
        }
    }
}
