// Stand-in for the attack-simulation host's API (not the host's code): an element of a model.
package com.foreseeti.corelib;

public interface ModelElement {
}
