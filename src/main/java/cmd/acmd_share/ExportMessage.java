package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

/**
 * <P>
 * Export message parsing.
 *
 */
public class ExportMessage extends DirectiveMessage {
    /**
     * Message type token.
     */
    public static final String EXPORT_TOKEN = "EXPORT";

    /**
     * Export target indicator token - DOM.
     */
    public static final String DOM_TOKEN = "DOM";

    /**
     * Export mode indicator token (mode).
     */
    public static final String MODE_TOKEN = "MODE";

    /**
     * List type token indicator - file list.
     */
    public static final String FILE_LIST_TOKEN = "FILELIST";

    /**
     * List type token indicator - DB list.
     */
    public static final String DOM_FILE_LIST_TOKEN = "DBLIST";

    /**
     * Export mode indicator for supplied list of files to add.
     */
    public static final String ADD_TOKEN = "ADD";

    /**
     * Export mode indicator for supplied list of files as full replacement.
     */
    public static final String REPLACE_TOKEN = "REPLACE";

    /**
     * Mission environment token.
     */
    public static final String DOM_ENVIRONMENT_TOKEN = "MSNENV";

    /**
     * Name of the keyword to identify the file information.
     */
    public static final String FILE_TOKEN = "FILE";

    /**
     * Name of the keyword to identify the file type.
     */
    public static final String FILE_TYPE_TOKEN = "TYPE";

    /**
     * File source location token.
     */
    public static final String SOURCE_TOKEN = "SRC";

    /**
     * File source - Local fileshare directory.
     */
    public static final String LOCAL_TOKEN = "LOCAL";

    /**
     * Spacecraft number.
     */
    public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";

    /**
     * Path token.
     */
    public static final String PATH_TOKEN = "PATH";

    /**
     * Maximum number of attempts that should be made before sending a Failed Export Message.
     */
    public static final String MAX_ATTEMPT_TOKEN = "MAXATTEMPT";

    /* list of the files to be exported */
    private Vector exportFiles_;

    private String mainTarget_;
    private String mode_;
    private boolean pmdSource_;
    private String listType_;
    private String domEnvironment_;
    private String spacecraftNumber_;
    private String path_;
    private String maxAttempt_;
    private int numAttempt_;

    /**
     * Constructor.
     */
    public ExportMessage() {
        // init sets the message type and every field to its default. A message built this way
        // writes as a DOM export in ADD mode from the DOM repository, with a DBLIST list type and
        // no files.
        super(new String());
        init();
    }

    /**
     * Constructor.
     *
     * @param mode - export mode
     * @param pmdSource - export source location. True indicates DOM repo, false indicates fileshare.
     * @param exportFiles - list of files to export
     * @param domEnvironment - mission enviornment name
     */
    public ExportMessage(final String mode, final boolean pmdSource, final Vector exportFiles,
        final String domEnvironment) {
        this(mode, pmdSource, exportFiles, domEnvironment, null);
    }

    /**
     * Constructor.
     *
     * @param mode - export mode
     * @param pmdSource - export source location. True indicates DOM repo, false indicates fileshare.
     * @param exportFiles - list of files to export
     * @param domEnvironment - mission enviornment name
     * @param path - path
     */
    public ExportMessage(final String mode, final boolean pmdSource, final Vector exportFiles,
        final String domEnvironment, final String path) {
        // init runs first so the target and list type, which this constructor does not take, keep
        // their defaults. mode must be non-null because it is trimmed.
        init();
        mode_ = new String(mode.trim());
        pmdSource_ = pmdSource;
        // The vector is copied so that later changes to the caller's vector do not change this
        // message. The copy is shallow, so the file records themselves are shared.
        exportFiles_ = (Vector) exportFiles.clone();
        domEnvironment_ = new String(domEnvironment);

        // A null path leaves path_ empty, and GetMessageContent then writes no PATH pair.
        if (path != null) {
            path_ = new String(path);
        }
    }

    /**
     * Constructor.
     *
     * @param mode - export mode
     * @param pmdSource - export source location. True indicates DOM repo, false indicates fileshare.
     * @param exportFiles - list of files to export
     * @param domEnvironment - mission enviornment name
     */
    public ExportMessage(final String mode, final Boolean pmdSource, final Vector exportFiles,
        final String domEnvironment) {
        this(mode, pmdSource, exportFiles, domEnvironment, null);
    }

    /**
     * Constructor.
     *
     * @param mode - export mode
     * @param pmdSource - export source location. True indicates DOM repo, false indicates fileshare.
     * @param exportFiles - list of files to export
     * @param domEnvironment - mission enviornment name
     * @param path - path
     */
    public ExportMessage(final String mode, final Boolean pmdSource, final Vector exportFiles,
        final String domEnvironment, final String path) {
        init();
        mode_ = new String(mode.trim());
        // A null pmdSource throws NullPointerException here.
        pmdSource_ = pmdSource.booleanValue();
        exportFiles_ = (Vector) exportFiles.clone();
        domEnvironment_ = new String(domEnvironment);

        if (path != null) {
            path_ = new String(path);
        }
    }

    /**
     * Constructor.
     *
     * @param mode - export mode
     * @param pmdSource - export source location. True indicates DOM repo, false indicates fileshare.
     * @param exportFiles - list of files to export
     * @param domEnvironment - mission enviornment name
     * @param path - path
     * @param maxAttempt - maximum number of attempts that should be made before sending a Failed Export Message
     */
    public ExportMessage(final String mode, final Boolean pmdSource, final Vector exportFiles,
        final String domEnvironment, final String path, final String maxAttempt) {
        // A null maxAttempt leaves maxAttempt_ empty, which attemptExceeded treats as no attempt
        // limit.
        this(mode, pmdSource, exportFiles, domEnvironment, path);

        if (maxAttempt != null) {
            maxAttempt_ = new String(maxAttempt);
        }
    }

    /**
     * Constructor.
     *
     * @param m - message string
     */
    public ExportMessage(final String m) {    
        // Defaults are set before parsing, so any keyword missing from m keeps its default value.
        init();
        Parse(m);
    }

    /* (non-Javadoc)
     * @see cmd.acmd_share.DirectiveMessage#GetMessageContent()
     */
    public String GetMessageContent() {
        // Fields are written in a fixed order: target, MODE and mode, optional SRC LOCAL, list
        // type, file records, MSNENV and environment, then the optional SCN, PATH and MAXATTEMPT
        // pairs. Example: "... DOM MODE ADD DBLIST <records> MSNENV ops MAXATTEMPT 3".
        String content = new String(super.GetMessageContent() + " " + mainTarget_ + " " + MODE_TOKEN + " " + mode_);

        // SRC LOCAL is written only for the fileshare source. Its absence means the DOM
        // repository, which is also the parser's default.
        if (!pmdSource_) {
            content = content + " " + SOURCE_TOKEN + " " + LOCAL_TOKEN;
        }

        content = content + " " + listType_;

        if (exportFiles_ != null) {

            for (int i = 0; i < exportFiles_.size(); i++) {
                Object o = exportFiles_.elementAt(i);

                // Only IRecord elements are written, and any other object in the vector is skipped
                // without notice.
                if (o instanceof IRecord) {
                    IRecord r = (IRecord) o;

                    content = content + " " + r.ToString();
                }
            }
        }

        content = content + " " + DOM_ENVIRONMENT_TOKEN + " " + domEnvironment_;

        // Empty optional fields are left out. These three fields are compared with equals, so they
        // must not be null.
        if (!spacecraftNumber_.equals("")) {
            content = content + " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;
        }

        if (!path_.equals("")) {
            content = content + " " + PATH_TOKEN + " " + path_;
        }

        if (!maxAttempt_.equals("")) {
            content = content + " " + MAX_ATTEMPT_TOKEN + " " + maxAttempt_;
        }

        return content;
    }

    /**
     * @return the export target
     */
    public String GetExportTarget() {
        return mainTarget_;
    }

    /**
     * @return the export mode
     */
    public String GetExportMode() {
        return mode_;
    }

    /**
     * @return the source location. true indicates DB repo, false indicates fileshare
     */
    public boolean IsPMDSourceLocation() {
        return pmdSource_;
    }

    /**
     * @return the files to export.
     */
    public Vector GetExportFiles() {
        // Callers may add or remove entries in the returned copy without affecting this message,
        // but the records are shared.
        return (Vector) exportFiles_.clone();
    }

    /**
     * @return the type of file list.
     */
    public String GetFileListType() {
        return listType_;
    }

    /**
     * @return the mission environment name.
     */
    public String GetMissionEnvironment() {
        return domEnvironment_;
    }

    /**
     * @return spacecraft number.
     */
    public String GetSpacecraftNumber() {
        return spacecraftNumber_;
    }

    /**
     * Set the spacecraft number.
     *
     * @param spacecraftNumber - spacecraft number
     */
    public void SetSpacecraftNumber(final String spacecraftNumber) {
        spacecraftNumber_ = new String(spacecraftNumber);
    }

    /**
     * @return the path.
     */
    public String GetPath() {
        return path_;
    }

    /**
     * Increments numAttempt_ by one.
     */
    public void attemptToExport() {
        // The counter is not capped, and attemptExceeded compares it against maxAttempt_.
        numAttempt_++;
    }

    /**
     * Determines whether a certain number of attempts to export has been exceeded.
     *
     * @return boolean - true if the number of attempts has reached maxAttempt_, false otherwise.
     */
    public boolean attemptExceeded() {
        boolean exceeded = false;

        // An empty or non-numeric maxAttempt_ means no limit, so this returns false however many
        // attempts were made. Example: with "3" it is false after two calls to attemptToExport and
        // true from the third.
        if (maxAttempt_.length() > 0) {
            try {
                exceeded = Integer.parseInt(maxAttempt_) <= numAttempt_;
            } catch (NumberFormatException e) {
                ;
            }
        }

        return exceeded;
    }

    /* (non-Javadoc)
     * @see cmd.acmd_share.CMDMessage#InternalParse(java.lang.String)
     */
    public void InternalParse(final String m) {
        ParsingString parseStr = new ParsingString(m);
        String token = null;
        FileRec rec = null;
        String ft = null;
        final int len = parseStr.length();

        while (parseStr.parsePosition < len) {
            // The token is upper-cased first, so target, mode and list type are stored in upper
            // case. Unknown tokens are ignored, and a repeated keyword overwrites the earlier
            // value.
            token = parseStr.FormNextToken().toUpperCase();

            if (token.equalsIgnoreCase(DOM_TOKEN)) {
                mainTarget_ = token;
            } else if (token.equalsIgnoreCase(ADD_TOKEN) || token.equalsIgnoreCase(REPLACE_TOKEN)) {
                mode_ = token;
            } else if (token.equalsIgnoreCase(SOURCE_TOKEN)) {
                // Only LOCAL changes the source. Any other value after SRC leaves the current
                // setting, which is true by default.
                token = parseStr.FormNextToken();

                if (token.equalsIgnoreCase(LOCAL_TOKEN)) {
                    pmdSource_ = false;
                }
            } else if (token.equalsIgnoreCase(FILE_LIST_TOKEN) || token.equalsIgnoreCase(DOM_FILE_LIST_TOKEN)) {
                listType_ = token;
            } else if (token.equalsIgnoreCase(FILE_TOKEN) || token.equalsIgnoreCase("FILE_NAME")) {
                // A file entry reads as FILE or FILE_NAME, then the name, a type keyword that is
                // skipped, and the type. An optional PVL or HEADER marker followed by the header
                // file name may come last.
                rec = new FileRec();
                rec.setFileName(parseStr.FormNextToken());

                // skip the file type keyword
                parseStr.FormNextToken();

                ft = parseStr.FormNextToken();
                rec.setFileType(ft);

                // Looks one token ahead for the optional header part.
                ft = parseStr.FormNextToken();

                if (ft.equalsIgnoreCase("PVL") || ft.equalsIgnoreCase("HEADER")) {
                    rec.setHeaderFileType(ft.toUpperCase());
                    rec.setHeaderFileName(parseStr.FormNextToken());
                } else {
                    // The lookahead token was not a header marker, so parsePosition steps back by
                    // its length and the main loop reads it again as a keyword. Example: in "FILE
                    // a TYPE SCMF MSNENV ops", MSNENV is pushed back and then sets the
                    // environment.
                    parseStr.parsePosition -= ft.length();
                }

                // Records are appended to the list created by init, so parsing adds to any files
                // already present rather than replacing them.
                exportFiles_.addElement(rec);
            } else if (token.equalsIgnoreCase(DOM_ENVIRONMENT_TOKEN)) {
                domEnvironment_ = parseStr.FormNextToken();
            } else if (token.equalsIgnoreCase(SPACECRAFT_NUMBER_TOKEN)) {
                spacecraftNumber_ = parseStr.FormNextToken();
            } else if (token.equalsIgnoreCase(PATH_TOKEN)) {
                path_ = parseStr.FormNextToken();
            } else if (token.equalsIgnoreCase(MAX_ATTEMPT_TOKEN)) {
                maxAttempt_ = parseStr.FormNextToken();
            }
        }
    }

    /*
     * Initialize all member variables to default state.
     */
    private void init() {
        setMessageType(EXPORT_TOKEN);
        mainTarget_ = new String(DOM_TOKEN);
        mode_ = new String(ADD_TOKEN);
        pmdSource_ = true;
        listType_ = new String(DOM_FILE_LIST_TOKEN);
        exportFiles_ = new Vector();

        // These start as empty strings rather than null because GetMessageContent and
        // attemptExceeded call methods on them.
        domEnvironment_ = "";
        spacecraftNumber_ = "";
        path_ = "";
        maxAttempt_ = "";
        numAttempt_ = 0;
    }
}
