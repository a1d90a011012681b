package com.gardania.starnews.hin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import app.binding.LiveBlogFragmentBinding;
import app.binding.NewsDetailBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class DataBinderMapperImplTest {
    /** The live blog page inflates its binding through the runtime, which finds it by the app's mapper. */
    @Test
    public void liveBlogBindingInflatesThroughTheAppsMapper() {
        LiveBlogFragmentBinding binding =
                LiveBlogFragmentBinding.inflate(LayoutInflater.from(
                        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ThemeEnglish)));

        assertTrue(binding instanceof NewsDetailBindingImpl);
        assertNotNull(binding.swipeRefresh);
        assertEquals(binding.getRoot(), binding.swipeParent.getRootView());
    }
}
