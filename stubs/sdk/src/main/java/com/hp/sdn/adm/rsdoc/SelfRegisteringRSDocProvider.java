// Plain stand-in for the controller SDK's SelfRegisteringRSDocProvider (not served by any
// registry). The controller's REST-doc registry is not here, so there is nothing to register with.
package com.hp.sdn.adm.rsdoc;

public abstract class SelfRegisteringRSDocProvider {
    protected SelfRegisteringRSDocProvider(String name, String path, ClassLoader loader) {
    }
}
