/*
 * Animation with no keyframes whose value always comes from the value callback, which is handed
 * the fixed staticValue as both of its inputs. Progress is pinned at 1, and a lookup for any
 * keyframe resolves to that same value.
 */
package app.animation2;

import app.animation4.Keyframe;
import app.animation4.PendingIntentResultCallback;

import java.util.Collections;

public final class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public final A staticValue;

    public StaticKeyframeAnimation(PendingIntentResultCallback callback, A staticValue) {
        super(Collections.emptyList());
        this.setValueCallback(callback);
        this.staticValue = staticValue;
    }

    /**
     * Change notifications are forwarded only while a value callback is set.
     */
    @Override
    public final void onValueChanged() {
        if (super.valueCallback != null) {
            super.onValueChanged();
        }
    }

    @Override
    public final float getProgress() {
        return 1.0f;
    }

    @Override
    public final A getValue() {
        return (A) super.valueCallback.attachResult(staticValue, staticValue);
    }

    @Override
    public final A getValueAt(Keyframe<K> startValue, float startProgress) {
        return getValue();
    }
}
