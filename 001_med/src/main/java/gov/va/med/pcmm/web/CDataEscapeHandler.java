package gov.va.med.pcmm.web;

import com.sun.xml.bind.marshaller.CharacterEscapeHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * {@link CharacterEscapeHandler} implementation that escapes restricted and non-ASCII characters, but writes text
 * containing a CDATA section unchanged.
 *
 * The CDATA prefix is located with a Knuth-Morris-Pratt search, which can optionally take the failure array
 * precomputed.
 */
public class CDataEscapeHandler implements CharacterEscapeHandler
{
    /**
     * Character array of the CDATA section prefix
     */
    private static final char[] CDATA_PREFIX_ARRAY = "<![CDATA[".toCharArray();

    /**
     * Failure array for {@link #CDATA_PREFIX_ARRAY}
     */
    private static int[] CDATA_PREFIX_FAILURE = KPM.computeFailure(CDATA_PREFIX_ARRAY);

    /**
     * If the CDATA prefix appears anywhere in the range, the whole range is written unchanged,
     * including any text before or after the CDATA section.
     */
    public void escape(char[] ch, int start, int length, boolean isAttVal, Writer out) throws IOException
    {
        //see if it contains <![CDATA[
        if(KPM.indexOf(ch, start, length, CDATA_PREFIX_ARRAY, CDATA_PREFIX_FAILURE) != -1)
        {
          out.write(ch, start, length);
        }
        else
        {
            // The range is [start, start + length), so callers can pass a slice of a larger
            // buffer.
            for(int i = start; i < start + length; ++i)
            {
                char c = ch[i];
                if(c == '&')
                {
                    out.write("&amp;");
                }
                else if(c == '\"' && isAttVal)
                {
                    // Quotes are escaped only inside attribute values; in element text they pass
                    // through unchanged.
                    out.write("&quot;");
                }
                else if(c == '\'' && isAttVal)
                {
                    out.write("&apos;");
                }
                else if(c == '<')
                {
                    out.write("&lt;");
                }
                else if(c == '>')
                {
                    out.write("&gt;");
                }
                else if(c > 127)
                {
                    int cp = c;
                    // A valid surrogate pair is merged into one code point, so D83D DE00 becomes a
                    // single &#x1f600; rather than two references. A lone surrogate, or a high
                    // surrogate at the end of the range, is written by its own char value.
                    if(Character.isHighSurrogate(c) && i + 1 < start + length && Character.isLowSurrogate(ch[i + 1]))
                    {
                        cp = Character.toCodePoint(c, ch[++i]);
                    }
                    out.write("&#x");
                    // Lowercase hex with no padding, so 0xE9 is written as &#xe9;.
                    out.write(Integer.toHexString(cp));
                    out.write(";");
                }
                else
                {
                    out.write(c);
                }
            }
        }
    }

    /**
     * Simple class to hold Knuth-Morris-Pratt algorithm code
     * This is the character argument version
     */
    public static class KPM
    {
        /**
         * Convenience method that simply computes the failure array internally and does the search
         * @param data
         * @param dataStart
         * @param dataLen
         * @param pattern
         * @return Index of the match, or -1 if not matched
         */
        public static int indexOf(char[] data, int dataStart, int dataLen, char[] pattern)
        {
            // Builds the failure table on every call; use the five-argument overload when the same
            // pattern is searched repeatedly.
            return indexOf(data, dataStart, dataLen, pattern, computeFailure(pattern));
        }

        /**
         * Searches a range of 'data' for 'pattern' using a precomputed failure table
         * @param data
         * @param dataStart Where to start in 'data'
         * @param dataLen How many characters of 'data' to search
         * @param pattern Pattern to search for
         * @param failure Pattern failure table
         * @return Index of the match, or -1 if not matched
         */
        public static int indexOf(char[] data, int dataStart, int dataLen, char[] pattern, int[] failure)
        {
            // j is the number of pattern characters matched so far. The pattern must be non-empty,
            // since pattern[0] is read as soon as the range has a character.
            int j = 0;
            for(int i = dataStart; i < dataStart + dataLen; ++i)
            {
                // On a mismatch, fall back to the longest matched prefix that is also a suffix, so
                // data characters are never re-read.
                while(j > 0 && pattern[j] != data[i])
                {
                    j = failure[j - 1];
                }
                if(pattern[j] == data[i])
                {
                    ++j;
                }
                if(j == pattern.length)
                {
                    // The result is an index into the whole data array, not relative to dataStart.
                    // A match at the very start of a range beginning at 4 returns 4.
                    return i - pattern.length + 1;
                }
            }
            return -1;
        }

        /**
         * Computes just the failure array
         * @param pattern
         * @return The failure array
         */
        private static int[] computeFailure(char[] pattern)
        {
            // failure[i] is the length of the longest proper prefix of pattern[0..i] that is also
            // its suffix. For the CDATA prefix every entry is 0, because '<' appears only at
            // position 0.
            int[] failure = new int[pattern.length];
            int j = 0;
            for(int i = 1; i < pattern.length; ++i)
            {
                while (j > 0 && pattern[j] != pattern[i])
                {
                    j = failure[j - 1];
                }
                if(pattern[j] == pattern[i])
                {
                    ++j;
                }
                failure[i] = j;
            }
            return failure;
        }
    }

    /** Simple local test program to verify escaping functionality. */
    public static void main(String[] args) throws IOException
    {
        CDataEscapeHandler e = new CDataEscapeHandler();
        Object[][] tests = {
                {"test", "test", false},
                {"test<>\"\'&", "test&lt;&gt;\"\'&amp;", false},
                {"test<>\"\'&", "test&lt;&gt;&quot;&apos;&amp;", true},
                {"<![CDATA[<\"\'>blahblah \nRobin[]]>", "<![CDATA[<\"\'>blahblah \nRobin[]]>", false},
        };
        StringWriter writer = new StringWriter();
        for(Object[] test : tests)
        {
            writer.getBuffer().setLength(0);
            char[] testBytes = ((String)test[0]).toCharArray();
            e.escape(testBytes, 0, testBytes.length, (Boolean)test[2], writer);
            if(!writer.toString().equals(test[1]))
            {
                System.out.println("Failed: " + test[0] + " -> " + test[1] + "\n\tactual: " + writer.toString());
            }
            writer.getBuffer().setLength(0);
            // Four leading and eight trailing padding chars check that escaping respects start and
            // length.
            char[] testOffsetBytes = new char[testBytes.length + 12];
            System.arraycopy(testBytes, 0, testOffsetBytes, 4, testBytes.length);
            e.escape(testOffsetBytes, 4, testBytes.length, (Boolean)test[2], writer);
            if(!writer.toString().equals(test[1]))
            {
                System.out.println("Failed offset: " + test[0] + " -> " + test[1] + "\n\tactual: " + writer.toString());
            }
        }
    }
}
