package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

/**
 * Plain holder for a button and three text views.
 */
public final class ButtonsHolder {

    public final Button button;
    public final TextView tvFirst;
    public final TextView tvSecond;
    public final TextView tvThird;

    public ButtonsHolder(Button button, TextView tvFirst, TextView tvSecond, TextView tvThird) {
        this.button = button;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
    }

}
