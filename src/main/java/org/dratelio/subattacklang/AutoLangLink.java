/*
 * Defines the link constants used to tag associations between asset types; each constant stores a
 * relation label, returned by getName, and Computer.registerAssociations passes four of them when
 * it declares its associations.
 */
package org.dratelio.subattacklang;

import com.foreseeti.corelib.Link;

public enum AutoLangLink implements Link {
    externalNetwork_computer("connectsTo"), 
    internalNetwork_computer("connectsTo"), 
    computer_user("uses"), 
    application_os("provides"), 
    credentials_os("contains"), 
    computer_os("ui"), 
    os_account("access"), 
    os_firewall("protects"), 
    account_user("owns"), 
    account_credentials("unlocks"), 
    externalNetwork_application("access"), 
    application_credentials("authenticate");

    private final String name;

    AutoLangLink(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
