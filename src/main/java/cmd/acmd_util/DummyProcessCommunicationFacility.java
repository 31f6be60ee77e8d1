package cmd.acmd_util;

/**
 * DummyProcessCommunicationFacility
 * This is a dummy to meet the Interface requirements.  
 * It never connects, listens, etc.  Just give 
 * generic responses.
 */
public class DummyProcessCommunicationFacility implements ProcessCommunicationFacilityInterface
{
    /**
     * Every call reports success and does nothing. Listeners are never stored or notified.
     */
    public DummyProcessCommunicationFacility() { }
    public boolean Open() { return true; }
    public boolean Close() { return true; }
    public boolean Send(String message) { return true; }
    public boolean IsOpen() { return true; }
    /**
     * Always 0; Open and Close do not change this or IsOpen.
     */
    public int GetStatus() { return 0; }
    public boolean RegisterCommunicationListener(ProcessCommunicationFacilityListenerInterface pcfli) { return true; }
    public boolean UnregisterCommunicationListener(ProcessCommunicationFacilityListenerInterface pcfli) { return true; }
    public boolean RegisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface pcffli) { return true; }
    public boolean UnregisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface pcffli) { return true; }
}

//eof
