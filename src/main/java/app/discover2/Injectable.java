/*
 * The type the fragment component is cast to; HiltFragment calls inject() once at attach.
 */
package app.discover2;

public interface Injectable {

    void inject();
}
