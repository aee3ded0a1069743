/*
 * Checks the emoji round trip of EmoticonParser under Robolectric: typed text becomes [e]hex[/e]
 * tags, and parsing the tags gives back the same text with an ImageSpan over the emoji.
 */
package com.beldalin.ttsldriver.view;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmoticonParserTest {

    @Test
    public void typedEmojiTurnsIntoTagAndShowsAsImage() {
        EmoticonParser parser = EmoticonParser.getInstance(RuntimeEnvironment.getApplication());
        String typed = "好" + parser.getEmojiText("1f604") + "!";

        String tag = parser.toEmojiTag(typed);
        assertEquals("好[e]1f604[/e]!", tag);

        SpannableStringBuilder shown = parser.parse(tag);
        assertEquals(typed, shown.toString());
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, shown.getSpanStart(spans[0]));
        // The span runs from 1 to 3 because 好 takes index 0 and U+1F604, above U+FFFF, takes two
        // UTF-16 chars.
        assertEquals(3, shown.getSpanEnd(spans[0]));

        // 0x110000 is one past U+10FFFF, so the tag is left as plain text.
        assertEquals("[e]110000[/e]", parser.parse("[e]110000[/e]").toString()); // beyond the last code point
    }
}
