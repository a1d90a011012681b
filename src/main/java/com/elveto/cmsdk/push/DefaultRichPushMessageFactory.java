/*
 * Picks the fragment that shows a rich push message by its link type, compared without regard to
 * case. The chosen class's newInstance builds the fragment from the same message object. The
 * constants are the link type values that are accepted, and any other value falls back to the
 * plain message fragment.
 */
package com.elveto.cmsdk.push;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.elveto.cmsdk.push.fragments.AudioMessageFragment;
import com.elveto.cmsdk.push.fragments.HTMLMessageFragment;
import com.elveto.cmsdk.push.fragments.ImageMessageFragment;
import com.elveto.cmsdk.push.fragments.MessageFragment;
import com.elveto.cmsdk.push.fragments.PDFMessageFragment;
import com.elveto.cmsdk.push.fragments.VideoMessageFragment;

import java.util.Locale;

/**
 * Opens a rich push message in the fragment for its link type: an HTML page, an image, an audio
 * clip, a video or a PDF; any other message is shown as text.
 */
public class DefaultRichPushMessageFactory extends RichPushMessageFactory {

    public static final String LINK_TYPE_HTML = "html";
    public static final String LINK_TYPE_IMAGE = "image";
    public static final String LINK_TYPE_AUDIO = "audio";
    public static final String LINK_TYPE_VIDEO = "video";
    public static final String LINK_TYPE_PDF = "pdf";

    @Override
    public Fragment getFragment(Context context, RichPushMessage richPushMessage) {
        // A null message gets no fragment at all, so callers must handle a null return.
        if (richPushMessage == null) return null;
        // Locale.US keeps the lowercasing independent of the device language, so "IMAGE" still
        // matches "image" under a Turkish locale. A null link type becomes the empty string, which
        // no case matches, so it reaches the default.
        String linkType = richPushMessage.getLinkType() == null ? ""
                : richPushMessage.getLinkType().toLowerCase(Locale.US);
        switch (linkType) {
            case LINK_TYPE_HTML:
                return HTMLMessageFragment.newInstance(richPushMessage);
            case LINK_TYPE_IMAGE:
                return ImageMessageFragment.newInstance(richPushMessage);
            case LINK_TYPE_AUDIO:
                return AudioMessageFragment.newInstance(richPushMessage);
            case LINK_TYPE_VIDEO:
                return VideoMessageFragment.newInstance(richPushMessage);
            case LINK_TYPE_PDF:
                return PDFMessageFragment.newInstance(richPushMessage);
            default:
                return MessageFragment.newInstance(richPushMessage);
        }
    }
}
