/* Stand-in for the InMobi SDK (not served): loads no ad and reports no fill. */
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike InMobi, which loads over the network, load here reports NO_FILL to the listener before it
 * returns.
 */
public class InMobiNativeStrand {

    public interface NativeStrandAdListener {
        void onAdLoadSucceeded(InMobiNativeStrand strand);

        void onAdLoadFailed(InMobiNativeStrand strand, InMobiAdRequestStatus status);

        void onAdImpressed(InMobiNativeStrand strand);

        void onAdClicked(InMobiNativeStrand strand);
    }

    private final NativeStrandAdListener mListener;

    public InMobiNativeStrand(Context context, long placementId, NativeStrandAdListener listener) {
        mListener = listener;
    }

    public void load() {
        mListener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
    }

    public View getStrandView(View convertView, ViewGroup parent) {
        return convertView;
    }

    public void destroy() {
    }
}
