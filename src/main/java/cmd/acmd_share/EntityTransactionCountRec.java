/*
 * Holds an entity id with its uplink and downlink counts, all as strings; the no-argument
 * constructor starts each field as an empty string by way of the three-argument one.
 */
package cmd.acmd_share;

public class EntityTransactionCountRec
	implements IRecord
{
	private String entityId_;
	private String uplinkCount_;
	private String downlinkCount_;
	
	public EntityTransactionCountRec()
	{
		this ("", "", "");
	}
	
	/**
	 * Routes through the setters, which store values as given with no check, so null or
	 * non-numeric counts are accepted.
	 */
	public EntityTransactionCountRec(String entityId,
									 String uplinkCount,
									 String downlinkCount)
	{
		SetEntityId (entityId);
		SetUplinkCount (uplinkCount);
		SetDownlinkCount (downlinkCount);
	}
	
	public void SetEntityId (String entityId)
	{
		entityId_ = entityId;
	}
	
	public void SetUplinkCount (String uplinkCount)
	{	
		uplinkCount_ = uplinkCount;
	}		

	public void SetDownlinkCount (String downlinkCount)
	{ 	
		downlinkCount_ = downlinkCount;
	}		
							
	public String GetEntityId ()
	{
		return entityId_;
	}
	
	public String GetUplinkCount ()
	{
		return uplinkCount_;
	}
	
	public String GetDownlinkCount ()
	{
		return downlinkCount_;
	}

	//**** Display ourselves in string form
	public String ToString ()
	{
		return "";
	}
}
