package cmd.acmd_share;

/* Checkpoint Message. */
public class CheckpointMessage extends DirectiveMessage {

    /** * Checkpoint message type token ** */
    public static final String CHECKPOINT_TOKEN = "CHECKPOINT";

    /** * Creates a new CheckpointMessage Object ** */
    public CheckpointMessage() {
        super();
        // Sets only the message type; this message carries no further fields.
        setMessageType(CHECKPOINT_TOKEN);
    }
}
