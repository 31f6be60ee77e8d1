package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.LogWriter;

import java.util.Vector;

/**
* Handles the Auto-gets for AutoImportPanel
****************************************************************************/
public abstract class AutoImportHandler
	implements
		IPMDMessageObserver,
		ICFDPMessageObserver,
		IDirectiveResponseObserver
{
	protected final String CFDP_REQUEST_FILE_TYPE = "CFDP_REQUEST";
	protected final String DEFAULT_DOM_ENV = "ops";
	

	protected LogWriter logWriter_;
	protected SessionState cmdSessionState_;
	protected SessionState cfdpSessionState_;
	
	// Model
	protected JAutoImportTable fileTable_;
	
	private boolean listeningForImportResult_ = false;
	private boolean autoQueueOn_  = false;
	/**
	 * -1 before the first auto queue pass and after a nack. Otherwise it is the next row of
	 * fileTable_ to examine.
	 */
	private int indexOfNextAutoQueueRecord_;
	private Object indexLock_;
	// QueueRec added to pending list; null if none:
	QueueRec pendingAutoQueueRecord_;
	// AppendMessage sent, but not
	// yet ack/nacked; null if none:
	AppendMessage pendingAppendMessage_;
	
	// The messageID generated when this class sends an "import"
	// cmc message to the dom.
	// The message ID of the "Import_Result" message should
	// match this if the "Import_Result" is in response to
	// an "import" message from this class.
	private Comparable expectedMessageID_ =
												new java.lang.String();

												
												
	// This table could hold "duplicate" files
	// Use this index to keep track of which file is being imported	
	private int indexOfFileToImport_ = -1;
	
	// for import messages (both cmd and cfdp)
	private String spacecraftNumberForImportMessage_ = "";
	
	// Interface used to send messages to the DOM
	private IPMDMessageProvider pmdMessageProvider_;
	private ICFDPMessageProvider cfdpMessageProvider_;		// usually null for CMD only mode
	
	private Vector progressObservers_;
	
	private DirectiveManager directiveManager_;

	/**
	 * cfdpSessionState and cfdpMessageProvider may be null for a CMD-only session. The other
	 * arguments must be non-null or IllegalArgumentException is thrown.
	 */
	public
		AutoImportHandler(
		DirectiveManager directiveManager,
		CuLogfile log,
		JAutoImportTable importTable,
		SessionState cmdSessionState,
		SessionState cfdpSessionState,
		IPMDMessageProvider pmdMessageProvider,
		ICFDPMessageProvider cfdpMessageProvider) throws java.lang.IllegalArgumentException
	{
		if(importTable == null)
		{
			throw new java.lang.IllegalArgumentException
			(
				"AutoImportHandler unable to initialize, input " +
				"file table is null"
			);
		}
		if(directiveManager == null)
		{
			throw new java.lang.IllegalArgumentException
			(
				"AutoImportHandler unable to initialize, input " +
				"DirectiveManager is null"
			);
		}
		if(cmdSessionState == null)
		{
			throw new java.lang.IllegalArgumentException
			(
				"AutoImportHandler unable to initialize, input " +
				"cmd SessionState is null"
			);
		}
		if(pmdMessageProvider == null)
		{
			throw new java.lang.IllegalArgumentException
			(
				"AutoImportHandler unable to initialize, input " +
				"pmd message provider is null."
			);
		}
		indexOfNextAutoQueueRecord_ = -1;
		
		indexLock_ = new Object();
		
		directiveManager_ = directiveManager;
		directiveManager_.RegisterDirectiveResponseObserver(this);
		
		// for notifyinig the autogetprogressobservers
		progressObservers_ = new Vector();
		
		// The file table which will eventually be populated with
		// files from the import list.
		this.fileTable_ = importTable;
		
		this.logWriter_ = new LogWriter(log);
		// what kind of session is the auto-import being used for?
		this.cmdSessionState_ = cmdSessionState;
		
		this.cfdpSessionState_ = cfdpSessionState;
		
		this.pmdMessageProvider_ = pmdMessageProvider;
		
		this.pmdMessageProvider_.
			RegisterPMDMessageObserver(this);
		
		this.cfdpMessageProvider_ = cfdpMessageProvider;
			
		if(cfdpMessageProvider_ != null)
		{
			this.cfdpMessageProvider_.
				RegisterCFDPMessageObserver(this);
		}
		
		return;
	}

	public void 
		RegisterAutoGetProgressObserver
		(
			IAutoGetProgressObserver progressObserver
		)
	{
		// A null observer is ignored.
		if(progressObserver != null)
		{
			synchronized(progressObservers_)
			{
				progressObservers_.addElement(progressObserver);
			}
		}
		return;
	}

	public synchronized void 
		Start(java.io.File xmlFile) throws java.lang.IllegalArgumentException
	{
		if(xmlFile == null)
		{
			throw new java.lang.IllegalArgumentException
			(
				"AutoImportHandler unable to start, input " +
				"file is null"
			);
		}
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler::Start() file:" +
				xmlFile.getAbsolutePath() +
				""
		);
		
		// The table is cleared before parsing so rows from a previous list never mix with the new
		// one. It stays empty if parsing fails.
		fileTable_.clearTable();
		
		if(beginAutoImport(xmlFile) == false)
		{
			logWriter_.WriteToLog
			(
				1,
				"AutoImportHandler::Start() for file " +
				xmlFile.getAbsolutePath() +
				" failed."
			);
		}
		
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler::end of Start()"
		);
		return;
	}
	
	public synchronized int 
		GetCurrentIndex()
	{
		// -1 until the first import run starts. After that it is the row being attempted, or the
		// row count once all rows are done.
		return indexOfFileToImport_;
	}
		
	// Ends the current attempt and tells the observers it has finished
	public synchronized void PerformCleanup()
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:PerformCleanup()."
		);
		
		// Clearing this flag is what stops updateProgressAndContinue from advancing. Every
		// stopping path goes through here.
		listeningForImportResult_ = false;
		
		for(int i = 0; i < progressObservers_.size(); i++)
		{
			IAutoGetProgressObserver current;
			current = (IAutoGetProgressObserver)
				progressObservers_.elementAt(i);
				
			current.AutoGetFinished
			(
				"Auto get attempt finished."
			);
		}
	}
	
	public void
		PMDMessageReceived(PMDMessage res)
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler::PMDMessageReceived()"
		);
		
		if
		(
			res.GetListType().equalsIgnoreCase("IMPORT_RESULT") ||
			res.GetListType().equalsIgnoreCase("IMPORT_ERROR")
		)
		{
			importResultReceived(res);
		}
		return;
	}

	public void
		CFDPMessageReceived(ICFDPMessage msg)
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler::CFDPMessageReceived()"
		);
		
		if(msg instanceof CFDPPMDMessage)
		{
			CFDPPMDMessage res = (CFDPPMDMessage) msg;
			if
			(
				res.GetListType().equalsIgnoreCase("IMPORT_RESULT") ||
				res.GetListType().equalsIgnoreCase("IMPORT_ERROR")
			)
			{
				importResultReceived(res);
			}
		}
		return;
	}
		
	/**
	 * Read only when the import list finishes, so a change made before the last row is imported
	 * still applies to the current run.
	 */
	public void
		SetAutoQueue(boolean automaticQueue)
	{
		// true means if file is found file is automatically added to rad queue
		autoQueueOn_ = automaticQueue;
		return;
	}
	
	private synchronized void
		importResultReceived(AMMOSInterprocessMessage msg)
	{
		// Only PMDMessage results are handled; any other message type passed here is ignored.
		if(msg instanceof PMDMessage)
		{
			PMDMessage result = (PMDMessage) msg;
			
			// Results whose message ID differs from the last import sent are ignored, so a stale
			// or foreign result never advances indexOfFileToImport_.
			if(result.GetMessageId().compareTo(expectedMessageID_) != 0)
			{
				// not the one we are looking for.
				return;
			}
			
			java.util.Vector returnedRecords = result.GetFilesInfo();
			
			String type = result.GetListType();
			// If the event is an success Result
			if(type.equalsIgnoreCase("IMPORT_RESULT"))
			{
				if(returnedRecords != null)
				{
					// retrieve corresponding record in the import list
					FileRec recToMatch = fileTable_.getFileRecAt(indexOfFileToImport_);
					
					int size = returnedRecords.size();
					
					// handleResult returns true once the result has been
					// handled, which is indicated by a success or error
					// condition.
					// TODO should handleResult handle autoQueueing of the
					// return values? Since SessionState has a RadQueue
					// it may be suitable to do it in here.
					// Once handleResult returns true though.
					// Otherwise it may make more sense to put autoQueuing
					// logic at the same level of FileTableModel.
					for(int i = 0; i < size; i++)
					{
						FileRec existingRec = (FileRec)(returnedRecords.elementAt(i));

						// handleResult returns false when the names differ, so each returned
						// record is tried until one with the expected file name is handled. Only a
						// handled record moves the import on.
						boolean finished = handleResult(existingRec, recToMatch, true);
						if(finished)
						{
							// Result handled, and ready to import the 
							// next file in the list or indicate 
							// "this auto import finished"
							break;
						}
					}
				}
			}
			else if(type.equalsIgnoreCase("IMPORT_ERROR"))
			{
				String errMsg = "IMPORT ERROR on file " + 
					"\"" + 
					fileTable_.getFileRecAt
					(
						indexOfFileToImport_
					).getFileName() + 
					"\" " + " ";
				
				String reason = result.GetDiagnosticMessage();
				
				// A diagnostic of "na", in any case, adds nothing to the message.
				if(!reason.equalsIgnoreCase("na"))
				{
					errMsg += " \"" + reason + '"';
				}
				
				notifyAutoGetProgressObserversOfError
				(
					null,
					errMsg
				);
				
				logWriter_.WriteToLog(6, errMsg);
				
				// TODO should ask if user wants to continue or not?
				PerformCleanup();
			}
		}
		return;
	}
	
	// returns true if auto import is in progress.
	public synchronized boolean
		CurrentlyInProgress()
	{
		return listeningForImportResult_;
	}	
	
	protected void
		notifyAutoGetProgressObserversOfError
		(
			Exception e,
			String errMsg
		)
	{
		for(int i = 0; i < progressObservers_.size(); i++)
		{
			IAutoGetProgressObserver current;
			current = (IAutoGetProgressObserver)
				progressObservers_.elementAt(i);

			current.ErrorEncounteredDuringAutoGet(e, errMsg);
		}
		return;
	}
	protected void
		notifyAutoGetProgressObserversOfAutoQueueError
		(
			Exception e,
			String errMsg
		)
	{
		for(int i = 0; i < progressObservers_.size(); i++)
		{
			IAutoGetProgressObserver current;
			current = (IAutoGetProgressObserver)
				progressObservers_.elementAt(i);
				
			current.ErrorEncounteredDuringAutoQueue(e, errMsg);
		}
		return;
	}

	protected void
		notifyAutoGetProgressObserversOfStatus(String statusMessage)
	{
		for(int i = 0; i < progressObservers_.size(); i++)
		{
			IAutoGetProgressObserver current;
			current = (IAutoGetProgressObserver)
				progressObservers_.elementAt(i);
			
			current.AutoGetStatusUpdate(statusMessage);
		}
		return;
	}
	
	protected void
		notifyAutoGetProgressObserversOfImport(int index, String successMessage)
	{
		for(int i = 0; i < progressObservers_.size(); i++)
		{
			IAutoGetProgressObserver current;
			current = (IAutoGetProgressObserver)
				progressObservers_.elementAt(i);
			
			current.AutoGetFileImported(index, successMessage);
		}
		return;
	}

	//Parse XML Doc and check its contents
	//Start importing Files to see which ones exist and which 
	//ones need to be added to DOM
	// returns true if files were found and now need import attempts
	// returns false otherwise
	private boolean 
		beginAutoImport(java.io.File xmlFile)
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler.beginAutoImport: " + 
				xmlFile.getAbsolutePath()
		);
		
		if(!parseFile(xmlFile))
		{
			return false;
		}
		
		// With CFDP enabled, nothing is imported unless the pending requests display has room.
		if(cmdSessionState_.CFDPIsEnabled())
		{
			if(IsSpaceInPendingRequestsDisplay() == false)
			{
				return false;
			}
		}
		
		sendFirstImportMessage();
		
		return true;
	}

	private void sendFirstImportMessage()
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:sendFirstImportMessage"
		);
		// The flag and index are set before observers are told, so CurrentlyInProgress and
		// GetCurrentIndex already reflect the new run.
		listeningForImportResult_ = true;
		
		indexOfFileToImport_ = 0;
		String attemptingKickoff = new String
			(
				"Beginning to import files from DOM..."
			);
				
		for(int i = 0; i < progressObservers_.size(); i++)
		{
			IAutoGetProgressObserver current;
			current = (IAutoGetProgressObserver)
				progressObservers_.elementAt(i);
				
			current.AutoGetProcessBegun(attemptingKickoff);
		}
		
		if(sendNextImportMessage() == false)
		{
			PerformCleanup();
		}
	}
	
	// returns true if an import message was sent, the file was
	// otherwise handled, or the import file list is finished;
	// returns false if the file could not be imported.
	private synchronized boolean
		sendNextImportMessage()
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:sendNextImportMessage"
		);
		
		ImportMessage impMsg = null;
		
		// Assumption: indexOfFileToImport_ points to the file
		// currently being imported.
		
		FileRec nextFileRec;
		
		// Past the last row the list is finished: listening stops and true is returned so the
		// caller does not treat it as a failure.
		if(indexOfFileToImport_ >= fileTable_.getRowCount())
		{
			listeningForImportResult_ = false;
			return true;
		}
		
		// TODO This may or may not be a good thing or even what is wanted?
		if(duplicateFile())
		{
			// TODO? No sanity checking for bad values in this list
			// currently.
			updateProgressAndContinue();
			return true;
		}
		
		// check for existing file, if exists, then fields will be checked.
		if(fileAlreadyExists())
		{
			// If they do match, updateProgressAndContinue()
			// or autoDeleteFile()
			existingFileFieldsMatch();
			// An existing file is settled by existingFileFieldsMatch, which continues or stops the
			// list itself, so true is returned either way.
			return true;
		}
		
		nextFileRec = fileTable_.getFileRecAt(indexOfFileToImport_);
		
		if(nextFileRec == null)
		{
			return false;
		}
		
		String filetype = nextFileRec.getFileType();
		String filename = nextFileRec.getFileName();
		String domEnv = DEFAULT_DOM_ENV;
 	

		// An empty DOM environment in the row falls back to DEFAULT_DOM_ENV.
		if(nextFileRec.getDomEnvironment().length() > 0)
		{
			domEnv = nextFileRec.getDomEnvironment();	
		}
		
		DOMCriteriaRec critRec = new DOMCriteriaRec
			(
				filetype,
				domEnv,
				filename,
				"",
				"",
				""
			);
		
		// TODO XML file can describe user, discipline etc...
		// but this is never handled correctly by CMD at the
		// moment.

		if(isCMDAutogetableType(filetype))
		{
			impMsg = new ImportMessage(critRec);
		}
		else if(isCFDPAutogetableType(filetype))
		{
			impMsg = new CFDPImportMessage(critRec);
		}
		else
		{
			String errMsg = new String
			(
				"Unable to auto import " +
				filename +
				" its file type " +
				filetype +
				" is not allowed for " +
				"the auto get process.");
			
			notifyAutoGetProgressObserversOfError
			(
				null,
				errMsg
			);
			
			logWriter_.WriteToLog(6, errMsg);
			
			// An unsupported type returns false; for the first row, sendFirstImportMessage then
			// runs PerformCleanup.
			return false;
		}
		
		impMsg.SetSpacecraftNumber
		(
			this.spacecraftNumberForImportMessage_
		);
		
		// The ID is recorded before the directive is routed so that the matching IMPORT_RESULT or
		// IMPORT_ERROR is recognised in importResultReceived.
		expectedMessageID_ = impMsg.GetMessageId();
		
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:sendNextImportMessage:" +
			"sending CFDP IMPORT message: " +
			impMsg.GetMessageContent()
		);
		
		String statusMsg = new String
		(
			"Attempting to import \"" + filename + "\"..."
		);
		
		notifyAutoGetProgressObserversOfStatus(statusMsg);
		
		directiveManager_.RouteDirective(impMsg);
		
		return true;
	}

	
	// Check to see if the file to be imported
	// already exists in the DOM
	private boolean 
		fileAlreadyExists()
	{
		FileRec file = fileTable_.getFileRecAt(indexOfFileToImport_);
		String ftype = file.getFileType();
		ICmdFileTable importList = null;
		String PMD = new String("CMD");
		
		// CMD types are checked first. A non-CMD type without a CFDP session, or a type of neither
		// kind, leaves no table to search and counts as not present.
		if(isCMDAutogetableType(ftype))
		{
			importList = cmdSessionState_.GetFileTable();
		}
		else if(cfdpSessionState_ == null)
		{
			logWriter_.WriteToLog
			(
				3,
				"AutoImportHandler." +
				"existingFileFieldsMatch()) file " +
				"is not of a type currently recognized " +
				"for auto import by cmd or cfdp."
			);
			return false;
		}
		else if(isCFDPAutogetableType(ftype))
		{
			importList = cfdpSessionState_.GetFileTable();
			PMD = new String("CFDP");
		}
		// TODO else not a kind of type recognized for auto get.
		
		int pos = -1;
		
		if(importList != null)
		{
			// A row matches only on both file name and spacecraft number.
			pos = 
				importList.
				findRecBySpacecraftNumber
				(
					file.getFileName(),
					file.getSpacecraftNumber()
				);
		}
		
		if(pos >= 0)
		{
			logWriter_.WriteToLog
			(
				6,
				"AutoImportHandler.fileAlreadyExists: true, " +
				"matching file at index " + pos + " in the " +
				PMD +
				" PMD."
			);
			return true;
		}
		
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:fileAlreadyExists: false."
		);
		
		return false;
	}
	
	// Check checksum and creation time for 
	// existing files which match exactly
	// Add file(s) and update progress if they match,
	// Or return an error message and stop importing
	// if they do not
	private void 
		existingFileFieldsMatch()
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:existingFileFieldsMatch"
		);
		
		FileRec file = fileTable_.getFileRecAt(indexOfFileToImport_);
		String ftype = file.getFileType();
		ICmdFileTable importList = null;
		String PMD = new String("CMD");
		
		if(isCMDAutogetableType(ftype))
		{
			importList = cmdSessionState_.GetFileTable();
		}
		else if(cfdpSessionState_ == null)
		{
			logWriter_.WriteToLog
			(
				3,
				"AutoImportHandler." +
				"existingFileFieldsMatch()) file " +
				"is not of a type currently recognized " +
				"for auto import by cmd or cfdp."
			);
		}
		else if(isCFDPAutogetableType(ftype))
		{
			importList = cfdpSessionState_.GetFileTable();
			PMD = new String("CFDP");
		}
		// TODO else not a kind of type recognized for auto get.
		
		int pos = -1;
		
		if(importList != null)
		{
			pos = 
				importList.findRecBySpacecraftNumber
				(
					file.getFileName(),
					file.getSpacecraftNumber()
				);
		}
		
		if(pos >= 0)
		{
			FileRec match = importList.getRecByPosition(pos);
			
			logWriter_.WriteToLog
			(
				6,
				"AutoImportHandler:existingFileFieldsMatch: " + 
				"matching record at index " + pos + " is: " + 
				match.ToString()
			);			
			
			String status = new StringBuilder()
				.append("File \"")
				.append(match.getFileName())
				.append("\" already exists in the ")
				.append(PMD)
				.append(" PMD, ")
				.append("verifying Checksum & Creation Time...")
				.toString();
			
			notifyAutoGetProgressObserversOfStatus(status);
			
			// importEvent is false here, so on a mismatch the existing PMD record is kept and only
			// an error is reported.
			handleResult(match, file, false);
		}
		
		return;
	}
	
	private synchronized boolean
		handleResult
		(
			FileRec existingRecord, 
			FileRec recordToMatch,
			boolean importEvent
		)
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:handleResult()"
		);
		// False means not handled: a null record or a differing name leaves the current row
		// pending so the caller can try another record.
		if(existingRecord == null)
		{
			logWriter_.WriteToLog
			(
				6,
				"AutoImportHandler:handleResult(): " +
				"existingRecord is null, returning false"
			);
			return false;
		}
		if(recordToMatch == null)
		{
			logWriter_.WriteToLog
			(
				6,
				"AutoImportHandler:handleResult(): " +
				"recordToMatch is null, returning false"
			);
			return false;
		}
		
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:handleResult():" +
			"Existing Record: " +
			existingRecord.ToString() +
			"\n" +
			"Record to Match: " +
			recordToMatch.ToString()
		);
		
		// TODO if not equal is there an error?  Does it continue or not
		if(recordToMatch.getFileName().equals(existingRecord.getFileName()) == false)
		{
			logWriter_.WriteToLog
			(
				6,
				"AutoImportHandler:handleResult(): " +
				"Filename does not match"
			);
			// Do nothing, ignore it.
			return false;
		}
		
		// Checks run in order: name, then checksum (case-insensitive), then creation time only
		// when the session requires it. The first mismatch stops the list and, for an import
		// result, removes the just-imported record from the DOM.
		if(recordToMatch.getChecksum().equalsIgnoreCase(existingRecord.getChecksum()) == false)
		{
			logWriter_.WriteToLog
			(
				6,
				"AutoImportHandler:handleResult(): " +
				"Checksum does not match"
			);
			String msg = new String();
			
			msg += "ERROR:  The checksum in the file '" + 
					recordToMatch.getFileName() + 
					"' (" + existingRecord.getChecksum() + ")\n" +
					"does not match the " + 
					"checksum contained in the rad list(" + 
					recordToMatch.getChecksum() + ").";
			
			if(importEvent)
			{
				msg += 
					"\n\n" +
					"This file will not be imported.\n" +
					"Importing of files will stop.";
				
				// remove existing rec from DOM
				// If auto delete fails, what happens?
				// Does auto import stop.
				autoDeleteFile(existingRecord);
			}
			else
			{
				msg += 
					"\n\n" +
					"This file was already in the CFDP " + 
					"Uplink Files display,\n" +
					"and will remain unless you delete it.";
			}
			
			notifyAutoGetProgressObserversOfError
			(
				null,
				msg
			);
			
			logWriter_.WriteToLog(6, msg);
			
			PerformCleanup();
			
			return true;
		}
		if(cmdSessionState_.MustCheckProductCreationTime())
		{
			if
			( 
				recordToMatch.getcreationTime().equals
				(
					existingRecord.getcreationTime()
				) == false
			)
			{
				logWriter_.WriteToLog
				(
					6,
					"AutoImportHandler:handleResult(): " +
					"Creation Time does not match"
				);
				String msg = new String();
				
				msg += "ERROR:  The Product Creation Time in the file '" + 
						recordToMatch.getFileName() + "' (" + 
						existingRecord.getcreationTime() + ")\n" +
						"does not match the " + 
						"Product Creation Time given in the " +
						"rad list (" + 
						recordToMatch.getcreationTime() + ").";
				
				// TODO Automatically delete file from the DOM?
				if(importEvent)
				{
					msg += 
						"\n\n" +
						"This file will not be imported.\n" +
						"Importing of files will stop.";
					
					// remove existing rec from DOM
					autoDeleteFile(existingRecord);
				}
				else
				{
					msg += 
						"\n\n" +
						"This file was already in the PMD,\n" +
						"and will remain unless you delete it.";
				}
				
				notifyAutoGetProgressObserversOfError
				(
					null,
					msg
				);
				
				logWriter_.WriteToLog(6, msg);
				
				PerformCleanup();
				
				return true;
			}
		}
		
		// TODO is this a real case where this should happen or should
		// the rad queue be autoupdated as well?
		recordToMatch.setRadStatus
		(
			existingRecord.getRadStatus()
		);
		
		// File exists and matches exactly, update progress status
		
		updateProgressAndContinue();
		
		return true;
	}

	private void 
		updateProgressAndContinue()
	{
		String successMsg = new String();
		
		// TODO What if one of these imported files is already 
		// in the rad queue.  Removing and replacing it here
		// should re-order the queue and where should this
		// check take place?  In this class or another one like AutoIMportPanel
		FileRec currentFileRec = fileTable_.getFileRecAt(indexOfFileToImport_);
		
		fileTable_.markAsImported(indexOfFileToImport_, true);
		
		successMsg = new String("Successfully imported \"" + currentFileRec.getFileName() + "\"");
		
		notifyAutoGetProgressObserversOfImport
		(
			indexOfFileToImport_,
			successMsg
		);
		
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:handleResult(): " +
			"Successfully imported " + 
			currentFileRec.getFileName()
		);
		
		// Once PerformCleanup has cleared the flag, the row is still marked imported, but the list
		// does not advance and no further import is sent.
		if(listeningForImportResult_ == false)
		{
			return;
		}
		
		indexOfFileToImport_++;
		
		for(int i = 0; i < progressObservers_.size(); i++)
		{
			IAutoGetProgressObserver current;
			current = (IAutoGetProgressObserver)
				progressObservers_.elementAt(i);
				
			current.AutoGetImportContinues(indexOfFileToImport_);
		}

		// When the last row is done, the order is: report that all files were imported, fill the
		// pending requests area when CFDP is enabled, then either auto queue or finish.
		if(indexOfFileToImport_ >= fileTable_.getRowCount())
		{
			// import is finished
			notifyAutoGetProgressObserversOfStatus
			(
				"All files have been imported successfully."
			);
			
			if(cmdSessionState_.CFDPIsEnabled())
			{
				// Transaction request rows are placed in the pending requests area only after
				// every row has been imported.
				if(appendToPendingRequestsDisplay())
				{
					notifyAutoGetProgressObserversOfStatus
					(
						"Any Transaction Request files imported have " +
						"been successfully placed in the Pending Requests area."
					);
				}
			}
			
			if(autoQueueOn_)
			{
				// Clearing the pending append and restarting at row 0 keeps an ack for an append
				// from an earlier run from being taken as this run's.
				pendingAppendMessage_ = null;
				pendingAutoQueueRecord_ = null;
				
				// TODO There isn't an autoQueueHandler implemented, so
				// this will be done here for now.
				synchronized(indexLock_)
				{
					indexOfNextAutoQueueRecord_ = 0;
				}
				
				attemptAutoQueue();
			}
			else
			{
				notifyObserversOfSuccess();
				PerformCleanup();
			}
		}
		else
		{
			// the next import is sent later on the Swing event thread
			javax.swing.SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						// Running the next send from the event queue lets this call return first.
						// A long run of duplicate or already present rows then advances one row
						// per event instead of nesting calls through sendNextImportMessage and
						// handleResult.
						if(sendNextImportMessage() == false)
						{
							PerformCleanup();
						}
					}
				}
			);
		}
		return;
	}
	
	private void
		notifyObserversOfSuccess()
	{
		for(int i = 0; i < progressObservers_.size(); i++)
		{
			IAutoGetProgressObserver current;
			current = (IAutoGetProgressObserver)
				progressObservers_.elementAt(i);
			
			current.AutoGetSuccessful
			(
				"Auto Get processing " + 
				"for this list was " +
				"successful."
			);
		}
		
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:handleResult(): " + 
			"Auto get processing for file list was successful."
		);
		
		return;
	}

	private boolean 
		duplicateFile()
	{
		FileRec file = fileTable_.getFileRecAt(indexOfFileToImport_);
		
		// Rows carrying the comment "DUPLICATE" are counted as imported without sending an import.
		if((file.getComment()).equals("DUPLICATE"))
		{
			return true;
		}
		return false;
	}

	
	private void 
		autoDeleteFile
		(
			FileRec rec
		)
	{
		logWriter_.WriteToLog
		(
			6, 
			"AutoImportHandler:autoDeleteFile(): " +
			rec.ToString()
		);
		
		Vector vecRec = new Vector();
		vecRec.add(rec);
		RemoveMessage removeMsg = null;
		String ftype = rec.getFileType();
		// The file type picks the CMD or the CFDP remove message; a type of neither kind sends
		// nothing.
		if(isCMDAutogetableType(ftype))
		{
			removeMsg = new RemoveMessage("PMD", vecRec);
		}
		else if(isCFDPAutogetableType(ftype))
		{
			removeMsg = new CFDPRemoveMessage("PMD", vecRec);
		}
		if(removeMsg != null)
		{
			removeMsg.SetSpacecraftNumber(rec.getSpacecraftNumber());
			directiveManager_.RouteDirective(removeMsg);
		}
	}

	// Attemp to sanity check parse
	// returns true if parsing is successful, otherwise false.
	private boolean 
		parseFile(java.io.File xmlFile)
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:parseFile"
		);
		
		Vector 
			fileRecs;
			
		notifyAutoGetProgressObserversOfStatus
		(
			" Reading file \"" + xmlFile.getName() + "\"..."
		);
		
		try
		{
			// determine all file types allowed for auto-get
			// functionality based on the current session type.
			Vector allowedTypes =
				this.cmdSessionState_.
					GetCMDUplinkFileTypes();
			
			// CFDP file types are added to the list given to the parser only when a CFDP session
			// exists and CMD is connected to it.
			if(cfdpSessionState_ != null &&
				this.cmdSessionState_.CFDPIsConnected())
			{
				allowedTypes.addAll(
					cfdpSessionState_.
						GetCFDPUplinkStatusFileTypes()
					);
				
				allowedTypes.addAll(
					cfdpSessionState_.
						GetCFDPPutRequestFileTypes()
					);
			}
			AutoGetXMLFileParser p = new AutoGetXMLFileParser
			(
				xmlFile,
				allowedTypes,
				cmdSessionState_.MustCheckProductCreationTime()
			);
			
			fileRecs = p.GetFileRecordsVector();
			spacecraftNumberForImportMessage_ = p.GetSpacecraftNumber();
			
			String msg = null;
			
			// The spacecraft number in the file must equal the session's exactly (String.equals,
			// case-sensitive). Otherwise nothing is added to the table.
			if(spacecraftNumberForImportMessage_.equals
				(
					this.cmdSessionState_.GetSpacecraftNumber()
				) == false)
			{
				msg = new StringBuilder()
					.append("Cannot begin import because:\n")
					.append("The spacecraft number obtained from the file is ")
					.append(spacecraftNumberForImportMessage_)
					.append(",\n")
					.append("but this Command Session is authenticated for spacecraft number ")
					.append(this.cmdSessionState_.GetSpacecraftNumber())
					.append(".\n")
					.append("Please use an Auto-Get file for spacecraft number ")
					.append(this.cmdSessionState_.GetSpacecraftNumber())
					.toString();
				
				notifyAutoGetProgressObserversOfError
				(
					null, 
					msg
				);
				
				logWriter_.WriteToLog
				(
					6,
					msg
				);
				
				return false;
			}
		}
		catch(Exception e)
		{
			// Any exception from building the allowed list or from parsing ends the start with an
			// error. The table stays as Start cleared it.
			String errMsg = "Error parsing file: " +
				e.getMessage() +
				"\nPlease verify file is of the correct format.\n" + 
				"For CFDP file types, CMD must be " +
				"connected to FDM/CFDP server";
				
			notifyAutoGetProgressObserversOfError(e, errMsg);
			this.logWriter_.WriteToLog(1, e);			
			return false;
		}
		
		// Add parsed Vector of FileRec into auto import display table

		int size = fileRecs.size();
		
		for(int i = 0; i < size; i++)
		{
			fileTable_.appendRec((FileRec) fileRecs.elementAt(i));
		}		
		
		// A file that parses but yields no rows is treated as a failure.
		if(fileTable_.getRowCount() == 0)
		{
			String errMsg = 
				"Did not read in any file(s).  " +
				"Please check to make sure the file format is correct.";
		
			notifyAutoGetProgressObserversOfError
			(
				null, 
				errMsg
			);
			this.logWriter_.WriteToLog(6, errMsg);
			return false;
		}
		else
		{
			String statusMsg = new String
				(
					"Done.  Read " + fileTable_.getRowCount() + " file(s)."
				);
			notifyAutoGetProgressObserversOfStatus(statusMsg);
			
			for(int i = 0; i < progressObservers_.size(); i++)
			{
				IAutoGetProgressObserver current;
				current = (IAutoGetProgressObserver)
					progressObservers_.elementAt(i);
				
				current.AutoGetTotalFilesToBeAttempted
				(
					fileTable_.getRowCount()
				);
			}
		}
		
		return true;
	}
	
	// This class will perform auto queue checks if
	// auto queue is on in addition to the automatic
	// file import functionality.
	protected void
		attemptAutoQueue()
	{
			logWriter_.WriteToLog
			(
				6, 
				"AutoImportHandler.attemptAutoQueue()"
			);
		
		FileRec fileRec;
		int tableSize = fileTable_.getRowCount();
		int added = 0;
		boolean alreadyQueued = false;
		PreQueueAddChecker preQueueChecker = 
			new PreQueueAddChecker
			(
				this.cmdSessionState_
			);
		
		// indexLock_ guards the auto queue index because attemptAutoQueue is also entered from
		// directive responses, which do not hold this object's monitor.
		synchronized(indexLock_)
		{
			
		
				// At most one append is sent per call. The loop stops once an append is routed or
				// a row is found already queued, and the ack handler calls back in to continue
				// from the next row.
				while
				(
					indexOfNextAutoQueueRecord_ < tableSize &&
					added == 0 &&
					!alreadyQueued
				)
				{
					// cache for later use as well in this thread
					fileRec = 
						fileTable_.getFileRecAt
						(
							indexOfNextAutoQueueRecord_
						);
					
					alreadyQueued = fileIsAlreadyQueued(fileRec);
					
					if(alreadyQueued == false)
					{
						String msg;
						boolean preQueueCheckFailed;
						String filetype = fileRec.getFileType();
						SessionState ss = 
							cmdSessionState_;
						
						// Only SCMF rows are candidates for auto queueing; rows of other types are
						// passed over.
						if(filetype.equalsIgnoreCase("SCMF"))
						{
							preQueueCheckFailed = false;
							
							try
							{
								preQueueCheckFailed =
									preQueueChecker.
										CheckInsideMEDT
										(
											fileRec,
											null
										);
							}
							catch (Exception e)
							{
								preQueueCheckFailed = false;
								String errMsg = 
									"Attempt to prompt for " +
									"queueing of previously "+
									"radiated file " +
									fileRec.getFileName() +
									" failed (" + e.getMessage() + 
									"), file will not " +
									"be added to the queue.";
									
								notifyAutoGetProgressObserversOfStatus
								(
									errMsg
								);
							} 
							
							// A true result from CheckInsideMEDT is the case that appends the
							// file. A thrown exception counts as false and only sends a status
							// message.
							if(preQueueCheckFailed)
							{
								// one file was added; stops the loop
								added = 1;
								pendingAutoQueueRecord_ = new QueueRec();
								pendingAutoQueueRecord_.setFileName(fileRec.getFileName());
								Vector appendVector = new Vector();
								appendVector.add(pendingAutoQueueRecord_);
								pendingAppendMessage_= new AppendMessage
								(
									appendVector
								); 
								directiveManager_.RouteDirective(pendingAppendMessage_);
								msg = new StringBuilder()
									.append("Attempting to automatically append file ")
									.append(pendingAutoQueueRecord_.getFileName())
									.append(" to the radiation queue.")
									.toString();									
								notifyAutoGetProgressObserversOfStatus(msg);
							}
						}
					}
					else
					{
						String msg;
					
						msg = new StringBuilder()
							.append("The file ")
							.append(fileRec.getFileName())
							.append(" is already queued.\n")
							.append("Auto import/queue may ")
							.append("not place more than one instance of a file ")
							.append("in the queue simultaneously.\n")
							.append("No further ")
							.append("auto queue attempts will be made for the ")
							.append("list in this auto import/queue attempt.")
							.toString();
						
						// Turning auto queue off stops the ack handler from starting further
						// attempts for this list.
						autoQueueOn_ = false;
				
						notifyAutoGetProgressObserversOfAutoQueueError
						(
							null,
							msg	
						);	
						
						logWriter_.WriteToLog
						(
							6,
							msg
						);	
						
						PerformCleanup();
					}
					indexOfNextAutoQueueRecord_++;
				}// end while
				
				// Reached with nothing appended when every remaining row was passed over, so the
				// whole list is reported as successful.
				if
				( 
					indexOfNextAutoQueueRecord_ >= tableSize &&
					added == 0 &&
					!alreadyQueued
				)
				{
					notifyObserversOfSuccess();
					PerformCleanup();
				} 
		}
	}
	
	// returns true if comparisonRec's filename matches
	// any of the filenames in the radqueue.
	protected boolean
		fileIsAlreadyQueued(FileRec comparisonRec)
	{
		boolean alreadyQueued = false;
		if(comparisonRec != null)
		{
			// The queue table reports a miss as a record named "fileNotFound", so any other name
			// means the file is already queued.
			alreadyQueued =	
				cmdSessionState_.GetQueueTable().
					getRecByFileName(comparisonRec.getFileName()).
						getFileName().
							equals("fileNotFound") == false;			
		}
		
		return alreadyQueued;
	}
	
	// Acknowledged directives; the pending auto queue append is
	// matched by its message id.
	public void
		DirectiveResponseReceived
		(
			DirectiveMessage queuedMsg,
			AckMessage ackMessage
		)
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:DirectiveResponseReceived(ack)."
		);	
		// Only the ack for the pending append message is acted on; acks for other directives pass
		// through.
		if
		(	
			pendingAppendMessage_ != null &&
			queuedMsg.GetMessageId().
				equals
				(
					pendingAppendMessage_.GetMessageId()
				)
		)
		{
			// message was queued
			String msg = new StringBuilder()
				.append("Successfully automatically appended file ")
				.append(pendingAutoQueueRecord_.getFileName())							
				.append(" to the radiation queue.")
				.toString();
				
			notifyAutoGetProgressObserversOfStatus(msg);
		
			// The next attempt starts only while auto queue is still on; an already queued file or
			// a nack turns it off.
			if(autoQueueOn_)
			{
				attemptAutoQueue();
			}
		}
		
	}
	
	// for messages sent to DirectiveManager, this is the signal
	// that the message failed.
	// TODO Remains unclear on what to do if a request to
	// DirectiveManager has been sent and a response for that
	// has not been received but a call to SendDirective()
	// has happened again...
	public void
		DirectiveResponseReceived
		(
			DirectiveMessage queuedMsg,
			NackMessage nackMessage
		)
	{
		logWriter_.WriteToLog
		(
			6,
			"AutoImportHandler:DirectiveResponseReceived(nack)."
		);
		
		// is this our message?
		if
		(	
			pendingAppendMessage_ != null &&
			queuedMsg.GetMessageId().
				equals
				(
					pendingAppendMessage_.GetMessageId()
				)
		)
		{
			// message was not queued
			String msg = new StringBuilder()
				.append("Attempt to automatically append file ")
				.append(pendingAutoQueueRecord_.getFileName())							
				.append(" to the radiation queue has failed: ")
				.append(nackMessage.GetReason())
				.toString();
			
			notifyAutoGetProgressObserversOfAutoQueueError(null, msg);
			
			// -1 means done.
			autoQueueOn_ = false;
			synchronized(indexLock_)
			{
				// -1 marks auto queueing as done for this list. The pending append is cleared so
				// later acks or nacks are no longer matched.
				indexOfNextAutoQueueRecord_ = -1;
			}
			pendingAppendMessage_ = null;
			pendingAutoQueueRecord_ = null;
				
			PerformCleanup();
		}
	}
	
	// These funcs are different based on session type
	protected abstract boolean
		appendToPendingRequestsDisplay();
	
	protected abstract boolean
		IsSpaceInPendingRequestsDisplay();
	
	/**
	 * Always false without a CFDP session. A type counts if it is either an uplink status type or
	 * a put request type.
	 */
	private boolean
		isCFDPAutogetableType(String filetype)
	{
		boolean type = false;
		
		if
		(
			cfdpSessionState_ != null
		)
		{
			if
			(
				cfdpSessionState_.
					GetCFDPUplinkStatusFileTypes().
					contains(filetype) ||
				cfdpSessionState_.
					GetCFDPPutRequestFileTypes().
					contains(filetype)
			)
			{
				type = true;
			}
		}
		
		return type;
	}
	
	private boolean
		isCMDAutogetableType(String filetype)
	{
		boolean type = false;
		
		if
		(
			cmdSessionState_.
				GetCMDUplinkFileTypes().
				contains(filetype)
		)
		{
			type = true;
		}
		return type;
	}
}
