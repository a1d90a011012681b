package l;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import kotlin.sequences.SequencesKt;

public abstract class PreviewParameterProviderCount {
    // Number of values the provider yields.
    public static int getCount(PreviewParameterProvider provider) {
        return SequencesKt.count(provider.getValues());
    }

    /**
     * Gives the same count as getCount.
     */
    public static int count(PreviewParameterProvider provider) {
        return getCount(provider);
    }
}
