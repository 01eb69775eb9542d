// Stand-in for Firebase A/B Testing (com.google.firebase.abt), which no registry serves: only the members the app
// calls.
package com.google.firebase.abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
