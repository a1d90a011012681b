/*
 * Adapts java.util.regex results to Kotlin types: findNext resumes the search at a given index and
 * wraps a hit in a MatcherMatchResult over the input, giving null when no match is left; range
 * turns a whole match or a group into an IntRange.
 */
package kotlin.text;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public abstract class MatcherHelpers {
   public static final kotlin.text.MatchResult findNext(Matcher matcher, int start, CharSequence input) {
      return findNextMatch(matcher, start, input);
   }

   public static final IntRange range(MatchResult result) {
      return rangeOf(result);
   }

   public static final IntRange range(MatchResult result, int groupIndex) {
      return rangeOf(result, groupIndex);
   }

   private static final kotlin.text.MatchResult findNextMatch(Matcher matcher, int start, CharSequence input) {
      return !matcher.find(start) ? null : new MatcherMatchResult(matcher, input);
   }

   private static final IntRange rangeOf(MatchResult result) {
      // until excludes the end, so a match with start 2 and end 5 gives the range 2..4.
      return RangesKt.until(result.start(), result.end());
   }

   private static final IntRange rangeOf(MatchResult result, int groupIndex) {
      return RangesKt.until(result.start(groupIndex), result.end(groupIndex));
   }
}
