package com.gardania.starnews.hin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A photo the user zooms and pans (the push SDK's TouchImageView); a tap shows or hides the
 * caption layout given by setLinearLayout.
 */
public class TouchImageView extends com.elveto.cmsdk.push.views.TouchImageView {

    private LinearLayout captionLayout;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        captionLayout = linearLayout;
    }

    @Override
    public boolean performClick() {
        if (captionLayout != null) {
            captionLayout.setVisibility(captionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        return super.performClick();
    }
}
