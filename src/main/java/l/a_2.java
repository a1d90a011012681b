package l;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import kotlin.sequences.SequencesKt;

public abstract class a_2 {
    // Number of values the provider yields.
    public static int a(PreviewParameterProvider provider) {
        return SequencesKt.count(provider.getValues());
    }

    /**
     * Gives the same count as a.
     */
    public static int b(PreviewParameterProvider provider) {
        return a(provider);
    }
}
