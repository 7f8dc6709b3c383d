package logistics.com.logistics.tools;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60-second countdown of a send-code button: while it runs the button is disabled and shows
 * the seconds left in the first colour; at the end it is enabled again with its own text back, in
 * the second colour.
 */
public class MyCountTimer extends CountDownTimer {
    private final TextView button;
    private final CharSequence text;
    private final int tickColor;
    private final int endColor;

    public MyCountTimer(Context context, TextView button, int tickColor, int endColor) {
        super(60000, 1000);
        this.button = button;
        this.text = button.getText();
        this.tickColor = tickColor;
        this.endColor = endColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setTextColor(tickColor);
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setTextColor(endColor);
        button.setText(text);
    }
}
