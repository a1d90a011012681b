package kotlin.text;

import c8.i_2;
import f8.d_2;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public abstract class e_2 {
   /**
    * Returns null when no match is found at or after start; otherwise wraps this matcher together
    * with input.
    */
   public static final d_2 a(Matcher matcher, int start, CharSequence input) {
      return d(matcher, start, input);
   }

   public static final i_2 b(MatchResult result) {
      return e(result);
   }

   public static final i_2 c(MatchResult result, int groupIndex) {
      return f(result, groupIndex);
   }

   private static final d_2 d(Matcher matcher, int start, CharSequence input) {
      // Matcher.find(int) resets the matcher first and throws IndexOutOfBoundsException if start
      // is below 0 or past the input length.
      return !matcher.find(start) ? null : new MatcherMatchResult(matcher, input);
   }

   private static final i_2 e(MatchResult $this$range) {
      // The end offset is one past the last matched character, so matching "ab" in "xab" gives
      // start 1 and end 3.
      return c8.m_2.r($this$range.start(), $this$range.end());
   }

   private static final i_2 f(MatchResult $this$range, int groupIndex) {
      // start(groupIndex) is -1 for a group that did not take part, and an unknown index throws.
      return c8.m_2.r($this$range.start(groupIndex), $this$range.end(groupIndex));
   }
}
