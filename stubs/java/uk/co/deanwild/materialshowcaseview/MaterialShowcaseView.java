// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview.MaterialShowcaseView), which no
// registry serves. Only its Builder, as the app chains it. show() lays a dimmed overlay over the
// activity with the content text placed below (or above) the target view and a dismiss button; the
// dismiss button removes it. With singleUse(key), a key already shown is not shown again: the keys
// that were shown are kept in the SharedPreferences file "material_showcaseview_prefs".
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview_prefs";

    private final LinearLayout content;
    private final TextView contentText;
    private final TextView dismissText;
    private View target;
    private String singleUseKey;
    private IShowcaseListener listener;

    private MaterialShowcaseView(Context context) {
        super(context);
        setBackgroundColor(0xB3000000);
        setClickable(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        contentText = new TextView(context);
        contentText.setTextColor(Color.WHITE);
        dismissText = new TextView(context);
        dismissText.setTextColor(Color.WHITE);
        dismissText.setPadding(0, pad, 0, 0);
        dismissText.setOnClickListener(v -> dismiss());
        content.addView(contentText);
        content.addView(dismissText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private void showIn(Activity activity) {
        if (singleUseKey != null && prefs(activity).getBoolean(singleUseKey, false)) return;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (singleUseKey != null) prefs(activity).edit().putBoolean(singleUseKey, true).apply();
        post(this::placeContent);
        if (listener != null) listener.onShowcaseDisplayed(this);
    }

    /** Puts the text under the target when the target is in the upper half, else above it. */
    private void placeContent() {
        if (target == null || getHeight() == 0) return;
        int[] here = new int[2];
        int[] there = new int[2];
        getLocationInWindow(here);
        target.getLocationInWindow(there);
        int top = there[1] - here[1];
        if (top + target.getHeight() / 2 < getHeight() / 2) {
            content.setTranslationY(top + target.getHeight());
        } else {
            content.setTranslationY(Math.max(0, top - content.getHeight()));
        }
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (listener != null) listener.onShowcaseDismissed(this);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissText.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentText.setText(text);
            return this;
        }

        /** The showcase with this key is shown once only. */
        public Builder singleUse(String key) {
            view.singleUseKey = key;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        public MaterialShowcaseView show() {
            view.showIn(activity);
            return view;
        }
    }
}
