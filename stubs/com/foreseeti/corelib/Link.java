// Stand-in for the attack-simulation host's API (not the host's code): the link of an association.
package com.foreseeti.corelib;

public interface Link {
    String getName();
}
