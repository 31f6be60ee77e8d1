/*
 * Turns a typed command line into the matching DirectiveMessage subclass. CreateDirective splits
 * the line on spaces and matches the first word without regard to case; for CFDP commands it
 * matches the second word instead. Every branch but two passes the same prepared body, which is
 * the trimmed line prefixed by its length and a space. A line whose keyword matches no branch
 * yields null, so callers must check the result before routing it.
 */
package cmd.acmd_share;

import java.util.StringTokenizer;

public class DirectiveFactory
{
    public static DirectiveMessage CreateDirective(String commandLine)
    {
        // Stays null when no keyword matches, for example "FOO 1" or "CFDP BAR", and that null is
        // what the method returns.
        DirectiveMessage createdDirective = null;

        // Only the space character splits tokens, so a tab inside a line stays inside its token;
        // the trim below removes whitespace only at a token's ends. An empty or all-space line
        // makes nextToken throw NoSuchElementException, which is not caught here.
        StringTokenizer firstParseTokens = new StringTokenizer(commandLine, " ");
        //grab first token out
        String firstToken = firstParseTokens.nextToken().trim();

        // The length is taken after trimming. For example "  PRINT abc  " gives the nine-character
        // body "PRINT abc", and ZeroPaddedLengthString(9) plus one space is put in front of it.
        String messageBody = commandLine.trim();
        messageBody = AMMOSInterprocessMessage.ZeroPaddedLengthString(messageBody.length()) + " " +
                      messageBody;

        // CFDP lines are dispatched on their second word, so "CFDP EXPORT x" builds a
        // CFDPExportMessage while "EXPORT x" builds an ExportMessage.
        if(firstToken.equalsIgnoreCase("CFDP"))
        {
            // A bare "CFDP" with nothing after it makes this nextToken throw
            // NoSuchElementException.
            String secondToken = firstParseTokens.nextToken().trim();
            if(secondToken.equalsIgnoreCase("EXPORT"))
            {
                createdDirective = new CFDPExportMessage(messageBody);
            }
            else if(secondToken.equalsIgnoreCase("IMPORT"))
            {
                createdDirective = new CFDPImportMessage(messageBody);
            }
            else if(secondToken.equalsIgnoreCase("QUERY"))
            {
                createdDirective = new CFDPQueryMessage(messageBody);
            }
            else if(secondToken.equalsIgnoreCase("REMOVE"))
            {
                createdDirective = new CFDPRemoveMessage(messageBody);
            }
            else if(secondToken.equalsIgnoreCase("REQUESTFILECONTENT"))
            {
                createdDirective = new CFDPRequestFileContentMessage(messageBody);
            }
            else if(secondToken.equalsIgnoreCase("REQUESTFILE"))
            {
                createdDirective = new CFDPRequestFileMessage(messageBody);
            }
            else if(secondToken.equalsIgnoreCase("ABANDON"))
            {
                createdDirective = new AbandonMessage(messageBody);
            }
            else if(secondToken.equalsIgnoreCase("CANCEL"))
            {
                createdDirective = new CancelMessage(messageBody);
            }
            else if(secondToken.equalsIgnoreCase("PUT"))
            {
                createdDirective = new PutMessage(messageBody);
            }
        }
        else
        {
            // Each keyword must equal the whole first token, ignoring case, so "CONN" does not
            // match "CONNCFDP" and the order of these tests does not change the outcome.
            if(firstToken.equalsIgnoreCase("APPEND"))
            {
                createdDirective = new AppendMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("AUTH"))
            {
                createdDirective = new AuthenticationMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("CHECKPOINT"))
            {
                // CHECKPOINT ignores the prepared body and uses the no-argument constructor, so
                // any words after the keyword are dropped; DISCONN below does the same.
                createdDirective = new CheckpointMessage();
            }
            else if(firstToken.equalsIgnoreCase("CONNCFDP"))
            {
                createdDirective = new CFDPConnectionMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("CONN"))
            {
                createdDirective = new ConnectionMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("DISCONN"))
            {
                createdDirective = new DisconnectionMessage();
            }
            else if(firstToken.equalsIgnoreCase("EXPORT"))
            {
                createdDirective = new ExportMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("IMPORT"))
            {
                createdDirective = new ImportMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("INSERT"))
            {
                createdDirective = new InsertMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("PRINT"))
            {
                createdDirective = new PrintMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("QUERY"))
            {
                createdDirective = new QueryMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("RADN"))
            {
                createdDirective = new RadiationMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("REFORMAT"))
            {
                createdDirective = new ReformatMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("REMOVE"))
            {
                createdDirective = new RemoveMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("SETBIT1TIME"))
            {
                createdDirective = new SetBitOneTimeMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("SETRANGE"))
            {
                createdDirective = new SetRangeMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("SETWINDOW"))
            {
                createdDirective = new SetWindowMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("SHUTDOWN"))
            {
                createdDirective = new ShutdownMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("TCWRAP"))
            {
                createdDirective = new TCWrapMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("TRANSLATE"))
            {
                createdDirective = new TranslateMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("UPDATE"))
            {
                createdDirective = new UpdateMessage(messageBody);
            }
            else if(firstToken.equalsIgnoreCase("VERIFY"))
            {
                createdDirective = new VerifyMessage(messageBody);
            }
        }
        return createdDirective;
    }
}
