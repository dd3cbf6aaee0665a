// Stand-in for the attack-simulation host's API (not the host's code): the starting value of an asset's defenses.
package com.foreseeti.corelib;

public enum DefaultValue {
    True, False;

    public boolean get() {
        return this == True;
    }
}
