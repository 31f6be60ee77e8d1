/*
 * Builds and reads a DOMUPDATE directive, which carries a list of DOMUpdateFileRec entries, a
 * mission environment and a spacecraft number. init sets the message type so the base content
 * names the directive. InternalParse reads the records from the same ParsingString it walks.
 * GetMessageContent writes the base content, the records and the two trailing fields.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;
import java.util.Vector;

public class DOMUpdateMessage extends DirectiveMessage {

    public static final String DOM_UPDATE_TOKEN = "DOMUPDATE";
    public static final String DBLIST_TOKEN = "DBLIST";
    public static final String MISSION_ENVIRONMENT_TOKEN = "MSNENV";
    public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";

    private Vector updateFiles_;
    private String missionEnvironment_;
    private String spacecraftNumber_;

    // ** ** ** ** public methods
    public DOMUpdateMessage() {
        init();
    }

    public DOMUpdateMessage(String content) {
        init();
        Parse(content);
    }

    /**
     * The spacecraft number stays empty, and a null list keeps the empty vector set up by init.
     */
    public DOMUpdateMessage(String missionEnvironment, Vector updateFiles) {
        init();
        missionEnvironment_ = new String(missionEnvironment);
        if (updateFiles != null)
            updateFiles_ = (Vector)updateFiles.clone();
    }

    public void InternalParse(String content) {
        // Setup
        ParsingString   pStr = new ParsingString(content);
        DOMUpdateFileRec    rec = null;
        String          token;

        // Parse
        try {
            while (pStr.parsePosition < pStr.length()) {
                token = pStr.FormNextToken();
                // The FILE keyword is consumed here, so each DOMUpdateFileRec starts at the file
                // name and hands back control at the first keyword it does not know, such as the
                // next FILE or MSNENV. Other unknown tokens are skipped.
                if (token.equalsIgnoreCase(DBLIST_TOKEN)) { }
                else if (token.equalsIgnoreCase("FILE"))
                    updateFiles_.add(new DOMUpdateFileRec(pStr));
                else if (token.equalsIgnoreCase(MISSION_ENVIRONMENT_TOKEN))
                    missionEnvironment_ = pStr.FormNextToken();
                else if (token.equalsIgnoreCase(SPACECRAFT_NUMBER_TOKEN))
                    spacecraftNumber_ = pStr.FormNextToken();
            }
        } catch (NoSuchElementException e) { }
    }

    public void SetMissionEnvironment(String missionEnvironment) { missionEnvironment_ = new String(missionEnvironment); }
    public void SetSpacecraftNumber(String spacecraftNumber) { spacecraftNumber_ = new String(spacecraftNumber); }
    public String GetMissionEnvironment() { return missionEnvironment_; }
    public String GetSpacecraftNumber() { return spacecraftNumber_; }
    public Vector GetUpdateFiles() { return (Vector)updateFiles_.clone(); }
    /**
     * Appends the record itself, not a copy.
     */
    public void AddUpdateFile(DOMUpdateFileRec rec) { updateFiles_.add(rec); }
    public void SetUpdateFiles(Vector updateFiles) {
            if (updateFiles != null)
                updateFiles_ = (Vector)updateFiles.clone();
    }

    public String GetMessageContent() {
        String message = new String(super.GetMessageContent());

        // Add the files
        if (updateFiles_ != null && updateFiles_.size() != 0) {
            message += " " + DBLIST_TOKEN;
            for (int i = 0; i < updateFiles_.size(); i++)
                message += " " + ((IRecord)updateFiles_.elementAt(i)).ToString();
        }
        
        // Add the mission environment, spacecraft number.
        message += " " + MISSION_ENVIRONMENT_TOKEN + " " + missionEnvironment_;
        // MSNENV and SCN are written every time, even when empty. For example, environment OPS
        // with no number set ends in MSNENV OPS SCN followed by an empty value.
        message += " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;

        return message;
    }

    // ** ** ** ** private methods
    private void init() {
        updateFiles_ = new Vector();
        missionEnvironment_ = new String();
        spacecraftNumber_ = new String();

        // Set the message type
        setMessageType(DOM_UPDATE_TOKEN);
    }
}
