/*
 * Base for pager fragments. It inflates the layout a subclass names, keeps the attached context,
 * and passes the view and arguments to the subclass's three-argument onViewCreated, logging
 * anything that call throws instead of rethrowing it. The protected handler, timer, pager and
 * indicator fields are shared state for subclasses that swipe pages automatically.
 */
package com.gardania.starnews.hin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.CirclePageIndicator;

import java.util.Timer;

public abstract class BengaliPagerBaseFragment extends Fragment {

    protected Context pContext;
    /**
     * Nothing here assigns these; subclasses create the handler and timer and cancel them when the
     * view goes away.
     */
    protected Handler engageAutoSwipeHandler;
    protected Timer engageAutoSwipeTimer;
    protected ViewPager bannerViewPager;
    protected CirclePageIndicator pagerIndicator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    protected abstract int getFragmentLayout();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            onViewCreated(view, savedInstanceState, getArguments());
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }

    }

    protected abstract void onViewCreated(View view, Bundle savedInstanceState, Bundle arguments);

}
