/*
 * Turns a raw MVI message string into an MVIMessageContainer by pulling tag contents out with
 * regular expressions rather than an XML parser. build narrows the text to the first msg element
 * and reads the control id, timestamp, type, channel message id, replay flag and the still-wrapped
 * pl payload. It then picks the ICN by a rule that depends on the message type. ParseHelper
 * supplies the tag lookups, which cache one compiled Pattern per tag name in static maps, and
 * turns the HL7-style timestamp into a ZonedDateTime.
 */
package gov.va.med.pcmm.service.mvi.builders;

import gov.va.med.pcmm.model.mvi.MVIMessageStatusType;
import gov.va.med.pcmm.model.mvi.transfer.MVIMessageContainer;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("mviIncomingExtractor")
public class MVIIncomingExtractor
{
    private static final Logger log = LoggerFactory.getLogger(MVIIncomingExtractor.class);

    /**
     * Throws IllegalArgumentException for a null or blank message, or when no non-blank msg
     * element is found. Missing id, ts, typ or mid tags leave those fields null, and a missing
     * repmsg gives false.
     */
    public MVIMessageContainer build(String msg) throws IllegalArgumentException
    {
        if((msg == null) || (msg.trim().length() == 0))
        {
            throw new IllegalArgumentException("Received empty message from MVI.");
        }
        
        log.debug("MVIIncomingExtractor called");
        
        MVIMessageContainer messageContainer = new MVIMessageContainer();
        messageContainer.setStatus(MVIMessageStatusType.UNPROCESSED);
        messageContainer.setOriginalMessage(msg);
        // From here msg holds only the inner text of the first msg element, so later lookups
        // ignore anything outside it; find gives null when no such element exists.
        msg = ParseHelper.find(msg, "msg", true);
        if((msg == null) || (msg.trim().length() == 0))
        {
            throw new IllegalArgumentException("Received message with no data from MVI.");
        }

        messageContainer.setMessageControlId(ParseHelper.find(msg, "id", true));
        String ts = ParseHelper.find(msg, "ts", true);
        ZonedDateTime dt = ParseHelper.hl7Timestamp2DateTime(ts);
        messageContainer.setTimestamp(dt);
        messageContainer.setType(ParseHelper.find(msg, "typ", true));
        messageContainer.setChannelMessageId(ParseHelper.find(msg, "mid", true));
        // Only the exact value "Y" marks a replay; any other value, or no tag, gives false.
        messageContainer.setReplayMessage("Y".equals(ParseHelper.find(msg, "repmsg", true)));
        
        // The payload keeps its pl tags because unwrap is false.
        messageContainer.setPayload(ParseHelper.find(msg, "pl", false));
        if("MFN^M05".equals(messageContainer.getType()))
        {
            // Must handle cases where the payload contains multiple 'id' elements.
            // We want the one of type NI and auth of USVHA.
            List<String> ids = ParseHelper.findMultiple(messageContainer.getPayload(), "id", true);
            String id;
            String idType;
            String idAuthority;
            // The first id whose typ is NI and whose auth is USVHA wins; if none qualifies, the
            // ICN stays unset.
            for(Iterator<String> iterator = ids.iterator(); iterator.hasNext(); ) 
            {
                id = iterator.next();
                idType = ParseHelper.find(id, "typ", true);
                idAuthority = ParseHelper.find(id, "auth", true);
                if("NI".equals(idType) && "USVHA".equals(idAuthority))
                {
                    messageContainer.setIcn(ParseHelper.find(id, "val", true));
                    break;
                }
            }
        }
        else
        {
            if("ADT^A24".equals(messageContainer.getType()))
            {
                // For ADT^A24 the ICN is read from inside the to element, so an icn tag elsewhere
                // in the message is not used.
                String toNode = ParseHelper.find(msg, "to", false);
                messageContainer.setIcn(ParseHelper.find(toNode, "icn", true));               
            }
            else
            {
                // All other types take the first icn tag found anywhere in the message text.
                messageContainer.setIcn(ParseHelper.find(msg, "icn", true));
            }
        }
        
        return messageContainer;
    }
    
    public static class ParseHelper
    {
        /**
         * Per-tag compiled patterns, filled on first use and shared by all callers; find and
         * findMultiple keep separate maps.
         */
        private static Map<String, Pattern> patterns = new HashMap<>();
        private static Map<String, Pattern> mpatterns = new HashMap<>();
        
        /**
         * Returns the first tag element in the text once XML comments are removed, or null when
         * there is none. The match is non-greedy and DOTALL, so it may span lines and stops at the
         * first closing tag. It matches only an opening tag written exactly as the bare name in
         * angle brackets, with no attributes.
         */
        public static String find(final String text, final String tag, boolean unwrap)
        {
            String text2 = text;

            // Remove comments
            while (text2.indexOf("<!--") > -1)
            {
                int start = text2.indexOf("<!--");
                int end = text2.indexOf("-->", start);
                StringBuilder sb = new StringBuilder(text2);
                // An unterminated comment is cut to the end of the text; each pass removes the
                // first remaining comment, so the loop ends once none are left.
                if (end < 0)
                {
                    sb.delete(start, sb.length());
                }
                else
                {
                    sb.delete(start, end + 3);
                }

                text2 = sb.toString();
            }
        
            if (!patterns.containsKey(tag))
            {
                String expr = "<" + tag + ">.*?</" + tag + ">";
                Pattern pattern = Pattern.compile(expr, Pattern.DOTALL);
                patterns.put(tag, pattern);
            }
            
            Pattern pattern = patterns.get(tag);
            Matcher matcher = pattern.matcher(text2);

            if (matcher.find())
            {
                String node;
                node = matcher.group(0);
                if (unwrap)
                {
                    // Unwrapping trims the tags off both ends by length: for tag "id" and node
                    // "<id>42</id>" (11 characters), startPos is 4 and endPos is 11 - 5 = 6,
                    // giving "42".
                    int tagLength = tag.length();
                    int startPos = tagLength + 2;
                    int endPos = node.length() - (tagLength + 3);
                    return node.substring(startPos, endPos);
                }
                else
                {
                    return node;
                }                
            }
            else
            {
                return null;
            }
        }
        
        /**
         * Returns every non-overlapping match in order, or an empty list. Unlike find, it does not
         * strip XML comments first, so tags inside comments are returned too.
         */
        public static List<String> findMultiple(final String text, final String tag, boolean unwrap)
        {
            if (!mpatterns.containsKey(tag))
            {
                String expr = "(<" + tag + ">.*?</" + tag + ">)";
                Pattern pattern = Pattern.compile(expr, Pattern.DOTALL);
                mpatterns.put(tag, pattern);
            }
            
            Pattern pattern = mpatterns.get(tag);
            Matcher matcher = pattern.matcher(text);

            List<String> result = new LinkedList<>();
            String node;
            while (matcher.find())
            {
                node = matcher.group(0);
                if (unwrap)
                {
                    int tagLength = tag.length();
                    int startPos = tagLength + 2;
                    int endPos = node.length() - (tagLength + 3);
                    result.add(node.substring(startPos, endPos));
                }
                else
                {
                    result.add(node);
                }
            }
            return result;
        }
        
        /**
         * Parses a yyyyMMddHHmmss[.SSS][+/-offset] string, padding any missing trailing parts;
         * null or empty input gives null.
         */
        public static ZonedDateTime hl7Timestamp2DateTime(String ts)
        {
             if((ts == null) || (ts.length() == 0))
             {
                 return null;
             }

             String tzSign = null;
             String tz = null;
             StringBuilder normalizedTs = new StringBuilder();
             // The offset begins at the first '-' or '+' after position 0 and is split off before
             // padding.
             if (ts.indexOf("-") > 0)
             {
                 String[] tsParts = ts.split("-");
                 normalizedTs.append(tsParts[0]);
                 tzSign = "-";
                 tz = tsParts[1];
             }
             else if (ts.indexOf("+") > 0)
             {
                 String[] tsParts = ts.split("\\+");
                 normalizedTs.append(tsParts[0]);
                 tzSign = "+";
                 tz = tsParts[1];
             }
             else
             {
                 normalizedTs.append(ts);
             }

             // A year-only or year-month value gets month and day 01: "2020" becomes "202001" and
             // then "20200101".
             if (normalizedTs.length() == 4)
             {
                 normalizedTs.append("01");
             }

             if (normalizedTs.length() == 6)
             {
                 normalizedTs.append("01");
             }

             // Without a fraction, the time fields are zero-filled to 14 digits and a '.' is
             // added; for example "20200315" becomes "20200315000000." and then
             // "20200315000000.000".
             if (normalizedTs.indexOf(".") < 0)
             {
                 while (normalizedTs.length() < 14)
                 {
                     normalizedTs.append("0");
                 }

                 normalizedTs.append(".");
             }

             // Pads the fraction to three digits. More than three fraction digits make the text
             // longer than the pattern, and parse throws DateTimeParseException.
             while (normalizedTs.length() < 18)
             {
                 normalizedTs.append("0");
             }

             String format = "yyyyMMddHHmmss.SSS";
             if (tzSign != null)
             {
                 format += "Z";
                 normalizedTs = normalizedTs.append(tzSign).append(tz);
             }

             DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
             // LocalDateTime keeps only the date and time fields, so a parsed offset such as -0500
             // only has to be well-formed for the Z pattern. The result is placed in the JVM
             // default time zone.
             ZonedDateTime dt = LocalDateTime.parse(normalizedTs.toString(), formatter).atZone(ZoneId.of(TimeZone.getDefault().getID()));  // make use of default time zone
             
             return dt;
        } 
    }
}
