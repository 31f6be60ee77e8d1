package cmd.acmd_util;

/**
 * A named, Comparable value; observers register as plain Objects.
 */
public interface IState {
	//Registers the specified object as an observer of the state.
	public void RegisterStateObserver(Object stateObserver);
	public void UnregisterStateObserver(Object stateObserver);
	public void SetIdentifier(String identifier);
	public String GetIdentifier();
	public void SetValue(Comparable value);
	public Comparable GetValue();
	public Class GetValueType();
	public String ToString();
}
