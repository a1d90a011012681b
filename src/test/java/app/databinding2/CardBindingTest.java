/*
 * Checks the two bindings of the paywall_page layout under Robolectric. DetailCardBindingImpl
 * binds the portrait resource and AltCardBindingImpl the landscape one, and each fills only the
 * view slots its variant has, leaving the rest null. The layout tag, such as
 * layout/paywall_page_0, shows which variant was inflated. The portrait test also checks that
 * binding clears the tag and that pending bindings run once.
 */
package app.databinding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.gardania.starnews.hin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class CardBindingTest {
    private View inflate() {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.paywall_page, null, false);
    }

    @Test
    public void storyCardShowsTitleAndImagePlaceholder() {
        View root = inflate();
        // The tag names the resource folder the view came from, which confirms the portrait
        // variant.
        assertEquals("layout/paywall_page_0", root.getTag());

        CardBinding binding = new DetailCardBindingImpl(null, root);
        binding.tvTopBrief.setText("Monsoon reaches Kerala");

        assertEquals("Monsoon reaches Kerala", binding.tvTopBrief.getText().toString());
        assertTrue(binding.imgCover.getDrawable() instanceof ColorDrawable);
        assertNotNull(binding.tvTopBriefAuthor);
        // tvTopBriefListen is found only in the landscape variant, so the portrait binding leaves
        // it null.
        assertNull(binding.tvTopBriefListen);
        assertNull(root.getTag());
        // A new binding has pending bindings until executePendingBindings runs them.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeCardMapsItsOwnSlots() {
        // Under the land qualifier the inflater picks the layout-land resource, as the tag shows.
        View root = inflate();
        assertEquals("layout-land/paywall_page_0", root.getTag());

        CardBinding binding = new AltCardBindingImpl(null, root);

        assertEquals(Configuration.ORIENTATION_LANDSCAPE,
                RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation);
        assertNotNull(binding.tvTopBriefListen);
        assertNotNull(binding.tvTopBriefCategory);
        assertNull(binding.tvTopBriefAuthor);
        // Views present in both variants map to the same ids.
        assertEquals(R.id.tvDate, binding.tvDate.getId());
        assertEquals(R.id.likeCommentShareView, binding.likeCommentShareView.getId());
    }
}
