/*
 * Checks the small podcast card's view binding under Robolectric. Inflating into a parent attaches
 * the root, which is also the card view, and the label and image are reachable. Calling bind on a
 * tree that lacks a required view throws a NullPointerException naming that view's id.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class PodcastCardSmallBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void feedRowShowsTitleAndImagePlaceholder() {
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        // attachToParent is true, so the root becomes the FrameLayout's first child.
        PodcastCardSmallBinding binding = PodcastCardSmallBinding.inflate(inflater, list, true);

        binding.podcastLabel.setText("Morning news in ten minutes");

        assertSame(binding.getRoot(), list.getChildAt(0));
        assertSame(binding.cardView, binding.getRoot());
        assertEquals("Morning news in ten minutes", binding.podcastLabel.getText().toString());
        // With no image loaded, the image view holds the layout's ColorDrawable placeholder.
        assertTrue(binding.ivCardSamllPodcastImage.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // Inflated without a parent; the type icon is then detached so bind cannot find it.
        PodcastCardSmallBinding binding = PodcastCardSmallBinding.inflate(inflater, null, false);
        ((ViewGroup) binding.podcastType.getParent()).removeView(binding.podcastType);
        try {
            PodcastCardSmallBinding.bind(binding.getRoot());
            fail("bound a row without its type icon");
        } catch (NullPointerException e) {
            // The message must end with the missing view's id name, id/iv_card_samll_podcast_type.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/iv_card_samll_podcast_type"));
        }
    }
}
