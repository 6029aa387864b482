// Stand-in for OtpTextView (in.aabhasjindal.otptextview.OtpTextView), which no registry serves: a text
// view that shows the code it is given with setOTP, one character per box-like slot ("1 2 3 4").
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class OtpTextView extends TextView {

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /** Shows otp (an empty string clears it). */
    public void setOTP(String otp) {
        StringBuilder shown = new StringBuilder();
        if (otp != null) {
            for (int i = 0; i < otp.length(); i++) {
                if (i > 0) shown.append(' ');
                shown.append(otp.charAt(i));
            }
        }
        setText(shown);
    }
}
