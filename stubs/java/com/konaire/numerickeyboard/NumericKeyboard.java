// Stand-in for NumericKeyboard (com.konaire.numerickeyboard.NumericKeyboard), which no registry serves:
// a keypad of the digits 0-9 and a delete key that types into its field: the first EditText found
// under the keyboard's parent (then the grandparent, and so on), the code field of the app's PIN pages.
package com.konaire.numerickeyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class NumericKeyboard extends LinearLayout {
    private static final String DELETE = "\u232B";
    private EditText field;

    public NumericKeyboard(Context context) {
        this(context, null);
    }

    public NumericKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumericKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};
        for (String[] keys : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                Button button = new Button(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(0);
                if (key.isEmpty()) button.setEnabled(false);
                else button.setOnClickListener(v -> press(key));
                row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void press(String key) {
        EditText target = field();
        if (target == null) return;
        Editable text = target.getText();
        if (DELETE.equals(key)) {
            if (text.length() > 0) text.delete(text.length() - 1, text.length());
        } else {
            text.append(key);
        }
    }

    private EditText field() {
        if (field != null) return field;
        for (ViewParent parent = getParent(); field == null && parent instanceof ViewGroup; parent = parent.getParent()) {
            field = firstEditText((ViewGroup) parent);
        }
        return field;
    }

    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup && !(child instanceof NumericKeyboard)) {
                EditText found = firstEditText((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
