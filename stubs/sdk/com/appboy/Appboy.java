// Stand-in for com.appboy.Appboy, the entry class of the old Appboy SDK (now Braze), which no registry serves:
// Braze 30.4.0 on the build replaces it with com.braze.Braze. The app's merged dispatchers still hold the
// background steps that the old class queued on its own executor (static lambdas taking the instance). Those
// steps belong to the old SDK's engine, which is not on the build, so each one here does nothing.
package com.appboy;

import bo.app.u1_2;

public class Appboy {

    /** A queued step of the engine with one of its requests; the engine's own work, not done here. */
    public static void B(Appboy appboy, u1_2 request) {
    }

    /** A queued step of the engine; the engine's own work, not done here. */
    public static void y(Appboy appboy) {
    }

    /** A queued step of the engine; the engine's own work, not done here. */
    public static void d(Appboy appboy) {
    }

    /** A delayed step of the engine; the engine's own work, not done here. */
    public static void runDelayed(Appboy appboy) {
    }

    /** A queued step of the engine for an activity's session; the engine's own work, not done here. */
    public static void D(Appboy appboy, android.app.Activity activity) {
    }

    /** A queued step of the engine for an activity; the engine's own work, not done here. */
    public static void I(Appboy appboy, android.app.Activity activity) {
    }

    /** A queued step of the engine with one value; the engine's own work, not done here. */
    public static void b(Appboy appboy, String value) {
    }

    /** A queued step of the engine; the engine's own work, not done here. */
    public static void u(Appboy appboy) {
    }

    /** A queued step of the engine; the engine's own work, not done here. */
    public static void w(Appboy appboy) {
    }

    /** A queued step of the engine with a pair of values; the engine's own work, not done here. */
    public static void H(Appboy appboy, String first, String second) {
    }

    /** A queued step of the engine with a pair of values; the engine's own work, not done here. */
    public static void K(Appboy appboy, String first, String second) {
    }

    /** A queued step of the engine with one value; the engine's own work, not done here. */
    public static void v(Appboy appboy, String value) {
    }

    /** A queued step of the engine with one value; the engine's own work, not done here. */
    public static void q(Appboy appboy, String value) {
    }

    /** A queued query of the engine; the engine is not on the build, so there is no result (null). */
    public static Object A(Appboy appboy) {
        return null;
    }

    /** A queued step of the engine with three values; the engine's own work, not done here. */
    public static void E(Appboy appboy, String first, String second, String third) {
    }
}
