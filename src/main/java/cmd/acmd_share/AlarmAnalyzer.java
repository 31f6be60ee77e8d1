package cmd.acmd_share;

import java.util.Vector;

/**
 * Watches monitor data and drives a single alarm flag for its own observers. The flag latches:
 * only SetAlarmState(false) clears it, because the handlers here only ever set it to true.
 */
public class AlarmAnalyzer implements IMonitorDataObserver, IAlarmStateProvider
	{
		//Reference to the Monitor Data provider that the alarm analyzer is to obtain
		//monitor data from.
    private IMonitorDataProvider monitorDataProvider_ = null;
		//Observers of the alarm state
		private final Vector alarmStateObservers_;
		//The alarm state
		private Boolean alarmState_;
		//Used for local synchronization
		private final Object alarmStateObject_ = new Object();

		
		/**Construct a new AlarmAnalyzer that obtains it's data from a specific Monitor Data
		 * Provider.
		 * 
		 * @param monitorDataProvider - Monitor Data Provider that the Alarm Analyzer will
		 * 	obtain monitor data from.
		 */
		public AlarmAnalyzer(IMonitorDataProvider monitorDataProvider)
			{
				// Every field is assigned before the registrations below. A callback the provider
				// makes during registration therefore finds the observer vector and the alarm
				// state already in place.
				monitorDataProvider_ = monitorDataProvider;
	
				//initialize the alarm state
				alarmState_ = new Boolean(false);
	
				//Initialize the vector that will hold the instances of the alarm state
				//observers
				alarmStateObservers_ = new Vector();

				//Register with the monitor data provider
				monitorDataProvider_.RegisterFrontEndMonitoringStatusQualifierObserver(this);

				// Only these six items are registered. The other Changed handlers are empty and
				// exist to satisfy IMonitorDataObserver.
				monitorDataProvider_.RegisterTransmitterMonitoringStatusQualifierObserver(this);
				
				monitorDataProvider_.RegisterTransmitterOutputObserver(this);

				monitorDataProvider_.RegisterCMGLossOfReferenceSignalReasonObserver(this);

				monitorDataProvider_.RegisterTCTErrorReasonObserver(this);

				monitorDataProvider_.RegisterCMGSignalVerificationFailureObserver(this);
			}
		
		/**Get the Alarm analyzer's state
		 * 
		 * @return boolean - <b>true</b> - Alarm State<br>
		 * 	<b>false</b> - Non-Alarm State
		 */
		public boolean GetAlarmState()
			{
				//Synchronize it out
				synchronized( alarmStateObject_ )
					{
						// Every read and write of alarmState_ goes through alarmStateObject_.
						return( alarmState_.booleanValue() );
					}
			}
		
		
		/**Sets the alarm state for the Alarm Analyzer
		 * 
		 * @param alarmState -<b>true</b> - Alarm State<br>
		 * 	<b>false</b> - Non-Alarm State
		 */
		public void SetAlarmState( boolean alarmState )
			{
				//Synchronize it out
				synchronized( alarmStateObservers_ )
					{
						// This takes alarmStateObservers_ first and then alarmStateObject_, the
						// same order as the handlers, so observers are called with both locks held.
						synchronized( alarmStateObject_ )
							{
								alarmState_ = new Boolean( alarmState );
								//alarm State has been set, now notify the observers that the 
								//alarm state has changed.
								// An observer that calls RegisterAlarmStateObserver or
								// UnregisterAlarmStateObserver from inside its callback runs on
								// this thread. It re-enters the lock and changes the vector, so
								// this loop walks a copy taken before the first callback.
								Object[] alarmStateObservers = alarmStateObservers_.toArray();
								for(int alarmStateObserverIndex = 0; 
									alarmStateObserverIndex < alarmStateObservers.length;
									alarmStateObserverIndex++)
									{
										// Observers are notified on every call, even when the
										// state did not change. True calls AlarmStateTriggered;
										// false calls AlarmStateCanceled.
										if( alarmState == true)
											{
												( (IAlarmStateObserver) alarmStateObservers[ alarmStateObserverIndex ] ).AlarmStateTriggered();
											}
										else
											{
												( (IAlarmStateObserver) alarmStateObservers[ alarmStateObserverIndex ] ).AlarmStateCanceled();
											}
									}
							}
					}
			}

		
		/**Register an Alarm State Observer to be notified when the Alarm Analyzer's
		 * alarm state changes.
		 * 
		 * @param alarmStateObserver - Reference to the Alarm State Observer to be
		 * 	notified.
		 * @return boolean - <b>true</b> - Alarm State Observer Registered<br>
		 * 	<b>false</b> - Alarm State Observer Already Registered
		 */
		public boolean RegisterAlarmStateObserver( IAlarmStateObserver alarmStateObserver )
		{
			//an indication if the alarm state observer has been added
			boolean alarmStateObserverAdded = false;
			//lock the alarm state observer vector to this thread
			synchronized( alarmStateObservers_ )
				{
					//only add the observer to the vector if it isn't already in there
					if( alarmStateObservers_.contains( alarmStateObserver ) == false )
						{
							// Duplicates are detected with contains, which compares by equals. An
							// observer can be registered only once.
							alarmStateObservers_.add( alarmStateObserver );
							//if it was added, than set the return variable indicating such
							alarmStateObserverAdded = true;
						} //end if( alarmStateObservers_.contains( alarmStateObserver ) == false ){
				} //end synchronized( alarmStateObservers_ ){
			//return an indication if the observer was added or not
			return( alarmStateObserverAdded );
		}

		
		/**Unregister an Alarm State Observer so that it stops receiving notifications when
		 * the Alarm Analyzer's alarm state changes.
		 * 
		 * @param alarmStateObserver - A reference to the Alarm State Observer to be
		 * 	unregistered.
		 */
		public void UnregisterAlarmStateObserver( IAlarmStateObserver alarmStateObserver )
			{
				//lock the alarm state observers vector to this thread
				synchronized( alarmStateObservers_ )
					{
						// Removing an observer that was never registered does nothing.
						alarmStateObservers_.remove( alarmStateObserver );
					}
			}

		/**
		 * Empty on purpose; nothing is registered for this item.
		 */
		public void LastMonitorDataUpdateTimeChanged()
			{
				//Not an item this particular observer is interested in
			}
		
		public void TransmittingAntennaIdChanged()
			{
				//Not an item this particular observer is interested in
			}
		
		public void LowPowerTransmitterIdChanged()
			{
				//Not an item this particular observer is interested in
			}

		public void LowPowerTransmitterBeamStateChanged()
			{
				//Not an item this particular observer is interested in
			}

		public void LowPowerTransmitterPowerChanged()
			{
				//Not an item this particular observer is interested in
			}

		public void LowPowerTransmitterInUseChanged()
			{
				//Not an item this particular observer is interested in
			}

		public void AbortSourceStateChanged()
			{
				//Not an item this particular observer is interested in
			}

		public void ExciterCommandModulationStateChanged()
			{
				//Not an item this particular observer is interested in
			}
		
		public void FrontEndMonitoringStatusCodeChanged()
			{
				//Not an item this particular observer is interested in
			}

		public void FrontEndMonitoringStatusQualifierChanged()
			{
				// The observer lock is held for the whole handler, so the list cannot change
				// between the notification and DetermineAlarmState. Observers get the Received
				// callback first and AlarmStateTriggered afterwards. The provider value is trimmed
				// before use, so it must not be null.
				synchronized( alarmStateObservers_ )
					{
						//Get the monitor data value
						String fEMonStatQual = monitorDataProvider_.GetFrontEndMonitoringStatusQualifier().trim();

						// Any value other than Enabled or Disabled leaves this at ADVISORY. For
						// example, an empty or unknown qualifier counts as no alarm.
						String alarmState = new String("ADVISORY");

						//Determine what to do based on Monitor Data Provider's monitor data
						if( fEMonStatQual.equalsIgnoreCase( "Enabled" ) )
							{
								alarmState = "ADVISORY";
							}
						else if( fEMonStatQual.equalsIgnoreCase( "Disabled" ) )
							{
								// Matching ignores case and runs after trim, so " disabled " also
								// gives ALARM.
								alarmState = "ALARM";
							}

						//inform the alarm analyzer observers of the FE Monitoring Status Qualifier
						for( Object alarmStateObserver : alarmStateObservers_.toArray() )
							{
								( (IAlarmStateObserver)	alarmStateObserver ).FrontEndMonitoringStatusQualifierReceived( fEMonStatQual, alarmState );
							}

						//Determine if the alarm state needs to be set or not
						DetermineAlarmState( alarmState );
					}
			}

		
		public void TransmitterMonitoringStatusCodeChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		/**
		 * Same mapping as the front-end qualifier: Disabled gives ALARM; Enabled and anything else
		 * give ADVISORY.
		 */
		public void TransmitterMonitoringStatusQualifierChanged()
			{
				synchronized( alarmStateObservers_ )
					{
						//Get the monitor data value
						String tMSQ = monitorDataProvider_.GetTransmitterMonitoringStatusQualifier().trim();

						String alarmState = new String("ADVISORY");

						//Determine what to do based on Monitor Data Provider's monitor data
						if( tMSQ.equalsIgnoreCase( "Enabled" ) )
							{
								alarmState = "ADVISORY";
							}
						else if( tMSQ.equalsIgnoreCase( "Disabled" ) )
							{
								alarmState = "ALARM";
							}

						//inform the alarm analyzer observers of the Transmitter Monitoring Status Qualifier
						for( Object alarmStateObserver : alarmStateObservers_.toArray() )
							{
								( (IAlarmStateObserver)	alarmStateObserver ).TransmitterMonitoringStatusQualifierReceived( tMSQ, alarmState );
							}

						//Determine if the alarm state needs to be set or not
						DetermineAlarmState( alarmState );
					}
			}

		public void TransmitterOutputStateChanged()
			{
				synchronized( alarmStateObservers_ )
					{
						//Get the monitor data value
						String tOS = monitorDataProvider_.GetTransmitterOutputState().trim();

						// Off and Water give ALARM. On and any other value stay ADVISORY.
						String alarmState = new String("ADVISORY");

						//Determine what to do based on Monitor Data Provider's monitor data
						if( tOS.equalsIgnoreCase( "Off" ) )
							{
								alarmState = "ALARM";
							}
						else if( tOS.equalsIgnoreCase( "On" ) )
							{
								alarmState = "ADVISORY";
							}
						else if( tOS.equalsIgnoreCase( "Water" ) )
							{
								alarmState = "ALARM";
							}

						//inform the alarm analyzer observers of the Transmitter Output State
						for( Object alarmStateObserver : alarmStateObservers_.toArray() )
							{
								( (IAlarmStateObserver)	alarmStateObserver ).TransmitterOutputStateReceived( tOS, alarmState );
							}

						//Determine if the alarm state needs to be set or not
						DetermineAlarmState( alarmState );
					}
			}
		
		public void	CLTUsRadiatedChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void	CalculatedCommandCarrierSuppressionChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void	RadiationDataRateChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void	CLTULoadFailureReasonChanged()
			{
				//Not an item this particular observer is interested in
			}

		public void CMGCommandModulationModeChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void CMGLossOfReferenceSignalReasonChanged()
			{
				synchronized( alarmStateObservers_ )
					{
						//Get the monitor data value
						String cMGLoRSR = monitorDataProvider_.GetLossOfReferenceSignal().trim();

						String alarmState = new String("ADVISORY");

						// Any reason left after trim gives ALARM. A reason of only spaces trims to
						// empty and stays ADVISORY.
						if( !cMGLoRSR.equalsIgnoreCase( "" ) )
							{
								alarmState = "ALARM";
							}

						//inform the alarm analyzer observers of the CMG Loss of Reference Signal Reason
						for( Object alarmStateObserver : alarmStateObservers_.toArray() )
							{
								( (IAlarmStateObserver)	alarmStateObserver ).CMGLossOfReferenceSignalReasonReceived( cMGLoRSR, alarmState );
							}

						//Determine if the alarm state needs to be set or not
						DetermineAlarmState( alarmState );
					}
			}

		public void CMGToCCCommunicationTimeoutReasonChanged()
			{
				//Not an item this particular observer is interested in
			}
		
		public void ModIndexChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void SLEInitiatorIdChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void SLEProviderIdChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void UplinkCarrierFrequencyChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void	CLTUsAbortedChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void	CLTUsAcceptedChanged()
			{
				//Not an item this particular observer is interested in
			}

		
		public void	CLTUsExpiredChanged()
			{
				//Not an item this particular observer is interested in
			}
		
		public void SubsystemVersionIdChanged()
			{
			//Not an item this particular observer is interested in
			}

		
		public void SubsystemConfiguredSpacecraftChanged()
			{
			//Not an item this particular observer is interested in
			}

		
		public void TCTErrorReasonChanged()
			{
				synchronized( alarmStateObservers_ )
					{
						//Get the monitor data value
						String tCTERR = monitorDataProvider_.GetTCTErrorReason().trim();

						String alarmState = new String("ADVISORY");

						// Same rule as the loss of reference signal reason: a non-blank reason
						// means ALARM.
						if( !tCTERR.equalsIgnoreCase( "" ) )
							{
								alarmState = "ALARM";
							}

						//inform the alarm analyzer observers of the TCT Error Reason
						for( Object alarmStateObserver : alarmStateObservers_.toArray() )
							{
								( (IAlarmStateObserver)	alarmStateObserver ).TCTErrorReasonReceived( tCTERR, alarmState );
							}

						//Determine if the alarm state needs to be set or not
						DetermineAlarmState(alarmState );
					}
			}
		
		
		public void CMGSignalVerificationFailureReasonChanged()
			{
				synchronized( alarmStateObservers_ )
					{
						//Get the monitor data value
						String cMGSVFR = monitorDataProvider_.GetCMGSignalVerificationFailureReason().trim();

						String alarmState = new String("ADVISORY");

						// Same rule again: a non-blank failure reason means ALARM.
						if( !cMGSVFR.equalsIgnoreCase( "" ) )
							{
								alarmState = "ALARM";
							}

						//inform the alarm analyzer observers of the CMG Signal Verification Failure Reason
						for( Object alarmStateObserver : alarmStateObservers_.toArray() )
							{
								( (IAlarmStateObserver)	alarmStateObserver ).CMGSignalVerificationFailureReasonReceived( cMGSVFR, alarmState );
							}

						//Determine if the alarm state needs to be set or not
						DetermineAlarmState( alarmState );
					}
			}

		public void CMGRadiationStatusChanged()
			{
			//Not an item this particular observer is interested in
			}

		public void ServiceTableFileNameChanged()
			{
			//Not an item this particular observer is interested in
			}

		public void ServiceInstanceIdChanged()
			{
			//Not an item this particular observer is interested in
			}

		public void ConfigurationSetNameChanged()
			{
			//Not an item this particular observer is interested in
			}

		public void UplinkCarrierFrequencyD3Changed()
			{
			//Not an item this particular observer is interested in
			}

		public void TransmitterNameD3Changed()
			{
			//Not an item this particular observer is interested in
			}

		public void TransmitterBeamSettingD3Changed()
			{
			//Not an item this particular observer is interested in
			}

		public void TransmitterPowerOutputD3Changed()
			{
			//Not an item this particular observer is interested in
			}

		public void TransmitterStateD3Changed()
			{
			//Not an item this particular observer is interested in
			}

		public void BandDesignationChanged()
			{
			//Not an item this particular observer is interested in
			}

		
		/**This function determines if the alarm state should be set or not.
		 * 
		 * @param aLARM_STATE - status indicating if the alarm state should be set 
		 * 	or not
		 */
		private void DetermineAlarmState(String aLARM_STATE)
			{
				// ADVISORY never clears the flag. Once any item reports ALARM, the flag stays true
				// until SetAlarmState(false) is called.
				if( aLARM_STATE.equalsIgnoreCase("ALARM") )
					{
						//if the alarm state receives ALARM, then set the alarm state to true
						//indicating that an alarm state condition has occurred
						SetAlarmState(true);
					}
			}

	}
