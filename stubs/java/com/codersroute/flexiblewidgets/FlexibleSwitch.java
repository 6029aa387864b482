// Stand-in for FlexibleSwitch (com.codersroute.flexiblewidgets.FlexibleSwitch), which no registry
// serves: a switch (Android's Switch) that reports each change of its state to the listeners
// added with addOnStatusChangedListener.
package com.codersroute.flexiblewidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;
import java.util.ArrayList;
import java.util.List;

public class FlexibleSwitch extends Switch {

    public interface OnStatusChangedListener {
        void onStatusChanged(boolean isChecked);
    }

    private final List<OnStatusChangedListener> listeners = new ArrayList<>();

    public FlexibleSwitch(Context context) {
        super(context);
        init();
    }

    public FlexibleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlexibleSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnCheckedChangeListener((button, isChecked) -> {
            for (OnStatusChangedListener listener : new ArrayList<>(listeners)) {
                listener.onStatusChanged(isChecked);
            }
        });
    }

    public void addOnStatusChangedListener(OnStatusChangedListener listener) {
        listeners.add(listener);
    }
}
