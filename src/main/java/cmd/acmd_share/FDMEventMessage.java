package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;

/**
 * <P>
 * Parse FDM Event Message.
 *
 */
public class FDMEventMessage extends AMMOSInterprocessMessage {
    /**
     * Token for mssage type indication.
     */
    public static final String EVENT_MSG_TOKEN = "EVENTMSG";

    /**
     * Level token.
     */
    public static final String LEVEL_TOKEN = "LEVEL";

    /**
     * Message token.
     */
    public static final String MSG_TOKEN = "MSG";

    /** Message identifier */
    public static final String EVENT_ID_TOKEN = "EVENTID";

    /**
     * Level indicator - ST_INFORMATION.
     */
    public static final String LEVEL_ST_INFORMATION_TOKEN = "ST_INFORMATION";

    /**
     * Level indicator - ST_WARNING.
     */
    public static final String LEVEL_ST_WARNING_TOKEN = "ST_WARNING";

    /**
     * Level indicator - ST_FATAL.
     */
    public static final String LEVEL_ST_FATAL_TOKEN = "ST_FATAL";

    /** Level indicator - EV_INFORMATION */
    public static final String LEVEL_EV_INFORMATION_TOKEN = "EV_INFORMATION";

    /** Level indicator - EV_WARNING */
    public static final String LEVEL_EV_WARNING_TOKEN = "EV_WARNING";

    private String eventMsg_;
    private String eventLevel_;
    private String eventId_; // EVENT ID message identifier

    /**
     * Constructor.
     */
    public FDMEventMessage() {
        init();
    }

    /**
     * Constructor.
     *
     * @param m - message content
     */
    public FDMEventMessage(final String m) {
        init();
        Parse(m);
    }

    /**
     * Constructor.
     *
     * @param eventId - event id
     * @param evtLevel - event level
     * @param evtMsg - event message
     */
    public FDMEventMessage(final String eventId, final String evtLevel, final String evtMsg) {
        init();

        eventMsg_ = new String(evtMsg);

        // A level that is not one of the five known tokens is ignored and the default
        // ST_INFORMATION is kept. An accepted level is stored in the caller's case.
        if (evtLevel.equalsIgnoreCase(LEVEL_ST_INFORMATION_TOKEN) || evtLevel.equalsIgnoreCase(LEVEL_ST_WARNING_TOKEN)
                || evtLevel.equalsIgnoreCase(LEVEL_ST_FATAL_TOKEN)
                || evtLevel.equalsIgnoreCase(LEVEL_EV_INFORMATION_TOKEN)
                || evtLevel.equalsIgnoreCase(LEVEL_EV_WARNING_TOKEN)) {
            eventLevel_ = new String(evtLevel);
        }
        // eventId and evtMsg must be non-null, since both are copied with new String.
        eventId_ = new String(eventId);
    }

    /**
     * @return the complete message.
     */
    public String GetMessageContent() {
        // All three pairs are always written, followed by a trailing space. The message text is
        // written in double quotes, as InternalParse expects.
        String content = super.GetMessageContent() + " " + MSG_TOKEN + " \"" + eventMsg_ + "\" " + LEVEL_TOKEN + " "
                + eventLevel_ + " " + EVENT_ID_TOKEN + " " + eventId_ + " ";

        return new String(content);
    }

    /**
     * @return the event message.
     */
    public String GetEventMsg() {
        return eventMsg_;
    }

    /**
     * @return the event message level.
     */
    public String GetEventLevel() {
        return eventLevel_;
    }

    /**
     * @return the event id.
     */
    public String GetEventId() {
        return eventId_;
    }    

    /*
     * Initialize member variables.
     */
    private void init() {
        setMessageType(EVENT_MSG_TOKEN);
        eventMsg_ = new String("na");
        eventLevel_ = new String(LEVEL_ST_INFORMATION_TOKEN);
        eventId_ = new String("na");
    }

    /* (non-Javadoc)
     * @see cmd.acmd_share.CMDMessage#InternalParse(java.lang.String)
     */
    public void InternalParse(final String m) {
        ParsingString parseStr = new ParsingString(m);
        final int len = parseStr.length();

        String token = null;

        // A keyword at the end of the input with no value ends parsing here, and the fields read
        // so far are kept.
        try {

            while (parseStr.parsePosition < len) {
                token = parseStr.FormNextToken();

                if (token.equalsIgnoreCase(MSG_TOKEN)) {
                    // The quote test covers the whole input, not just the text after MSG, and a
                    // quote at position 0 does not count. Without a quote, eventMsg_ keeps its
                    // previous value.
                    if (m.indexOf('"') > 0) {
                        eventMsg_ = parseStr.FormNextToken('"');
                    }
                } else if (token.equalsIgnoreCase(LEVEL_TOKEN)) {
                    token = parseStr.FormNextToken();

                    // Unknown level values are skipped, leaving the previous level in place.
                    if (token.equalsIgnoreCase(LEVEL_ST_INFORMATION_TOKEN)
                            || token.equalsIgnoreCase(LEVEL_ST_WARNING_TOKEN)
                            || token.equalsIgnoreCase(LEVEL_ST_FATAL_TOKEN)
                            || token.equalsIgnoreCase(LEVEL_EV_INFORMATION_TOKEN)
                            || token.equalsIgnoreCase(LEVEL_EV_WARNING_TOKEN)) {
                        eventLevel_ = new String(token);
                    }
                } else if (token.equalsIgnoreCase(EVENT_ID_TOKEN)) {
                    eventId_ = parseStr.FormNextToken();
                }
            }
        } catch (NoSuchElementException ex) {
            // end of input reached while reading a token
        }
    }

}
