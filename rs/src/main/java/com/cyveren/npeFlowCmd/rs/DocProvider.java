/*
 * Component that registers itself as a REST documentation provider, passing "npe", "rsdoc" and
 * this class's loader to its superclass.
 */
package com.cyveren.npeFlowCmd.rs;

import com.hp.sdn.adm.rsdoc.SelfRegisteringRSDocProvider;

import org.apache.felix.scr.annotations.Component;

@Component
public class DocProvider extends SelfRegisteringRSDocProvider {
    public DocProvider() {
        super("npe", "rsdoc", DocProvider.class.getClassLoader());
    }
}
