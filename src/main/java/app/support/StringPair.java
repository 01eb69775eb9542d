/*
 * Serializable holder of two mutable strings, stored as given without checks.
 */
package app.support;

import java.io.Serializable;

public final class StringPair implements Serializable {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
