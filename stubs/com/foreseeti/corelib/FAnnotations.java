// Stand-in for the attack-simulation host's API (not the host's code): the annotations that a
// language package puts on its assets, kept at run time so that the host can read them.
package com.foreseeti.corelib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class FAnnotations {
    private FAnnotations() {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Association {
        int index();

        String name();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Display {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface DisplayClass {
        String category();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface TypeName {
        String name();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface TypeDescription {
        String text();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface MetaInfo {
        String key();

        String value();
    }
}
