/*
 * Inflates the adapter_event layout and binds its timer frame, circular avatar, text container,
 * ticker and three text views into one object. inflate hands the new view to bind, which checks
 * each required child in turn and builds the binding only when all are found, otherwise throwing
 * with the name of the first one missing. The root RelativeLayout serves as both rootView and
 * linData.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.robinhood.ticker.TickerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterEventBinding implements ViewBinding {
    public final FrameLayout frmTimer;
    public final CircleImageView imgUserAvatar;
    /**
     * Same object as rootView; bind casts the root instead of looking it up.
     */
    public final RelativeLayout linData;
    public final RelativeLayout linTexts;
    private final RelativeLayout rootView;
    public final TickerView tickerView;
    public final TextView tvDate;
    public final TextView tvTitle;
    public final TextView tvType;

    private AdapterEventBinding(RelativeLayout rootView2, FrameLayout frmTimer2, CircleImageView imgUserAvatar2, RelativeLayout linData2, RelativeLayout linTexts2, TickerView tickerView2, TextView tvDate2, TextView tvTitle2, TextView tvType2) {
        this.rootView = rootView2;
        this.frmTimer = frmTimer2;
        this.imgUserAvatar = imgUserAvatar2;
        this.linData = linData2;
        this.linTexts = linTexts2;
        this.tickerView = tickerView2;
        this.tvDate = tvDate2;
        this.tvTitle = tvTitle2;
        this.tvType = tvType2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AdapterEventBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds to parent only when asked; parent must be non-null in that
     * case, or addView throws NullPointerException.
     */
    public static AdapterEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterEventBinding bind(View rootView2) {
        // id holds the last looked-up view id, reported when that view is missing
        int id = R.id.frmTimer;
        FrameLayout frmTimer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
        if (frmTimer2 != null) {
            id = R.id.imgUserAvatar;
            CircleImageView imgUserAvatar2 = (CircleImageView) ViewBindings.findChildViewById(rootView2, id);
            if (imgUserAvatar2 != null) {
                // Taken from the root by cast, so it cannot be missing; a root that is not a
                // RelativeLayout throws ClassCastException here.
                RelativeLayout linData2 = (RelativeLayout) rootView2;
                id = R.id.linTexts;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                if (relativeLayout != null) {
                    id = R.id.tickerView;
                    TickerView tickerView2 = (TickerView) ViewBindings.findChildViewById(rootView2, id);
                    if (tickerView2 != null) {
                        id = R.id.tvDate;
                        TextView tvDate2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                        if (tvDate2 != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                            if (tvTitle2 != null) {
                                id = R.id.tvType;
                                TextView tvType2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                if (tvType2 != null) {
                                    // Built only when all seven child lookups have succeeded.
                                    return new AdapterEventBinding((RelativeLayout) rootView2, frmTimer2, imgUserAvatar2, linData2, relativeLayout, tickerView2, tvDate2, tvTitle2, tvType2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if frmTimer and imgUserAvatar are found but linTexts is not, id was last
        // set to R.id.linTexts, so the message names linTexts and the ticker and text views are
        // never looked up.
        throw new NullPointerException("Missing required view with ID: " + rootView2.getResources().getResourceName(id));
    }
}
