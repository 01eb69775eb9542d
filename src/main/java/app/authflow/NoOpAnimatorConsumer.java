/*
 * Stateless consumer whose accept does nothing with the Animator it receives. The single static
 * instance is reused wherever an end callback has to be supplied but no follow-up action is
 * wanted.
 */
package app.authflow;

import android.animation.Animator;

import app.core.Consumer;

public final class NoOpAnimatorConsumer implements Consumer {

    public static final NoOpAnimatorConsumer instance = new NoOpAnimatorConsumer();

    @Override
    public final void accept(Object obj) {
        // The finished animation needs no further handling
        Animator animator = (Animator) obj;
    }
}
