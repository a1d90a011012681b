package kotlin.text;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public abstract class e_2 {
   /**
    * Returns null when no match is found at or after start; otherwise wraps this matcher together
    * with input.
    */
   public static final kotlin.text.MatchResult a(Matcher matcher, int start, CharSequence input) {
      return d(matcher, start, input);
   }

   public static final IntRange b(MatchResult result) {
      return e(result);
   }

   public static final IntRange c(MatchResult result, int groupIndex) {
      return f(result, groupIndex);
   }

   private static final kotlin.text.MatchResult d(Matcher matcher, int start, CharSequence input) {
      // Matcher.find(int) resets the matcher first and throws IndexOutOfBoundsException if start
      // is below 0 or past the input length.
      return !matcher.find(start) ? null : new MatcherMatchResult(matcher, input);
   }

   private static final IntRange e(MatchResult $this$range) {
      // The end offset is one past the last matched character, so matching "ab" in "xab" gives
      // start 1 and end 3.
      return RangesKt.until($this$range.start(), $this$range.end());
   }

   private static final IntRange f(MatchResult $this$range, int groupIndex) {
      // start(groupIndex) is -1 for a group that did not take part, and an unknown index throws.
      return RangesKt.until($this$range.start(groupIndex), $this$range.end(groupIndex));
   }
}
