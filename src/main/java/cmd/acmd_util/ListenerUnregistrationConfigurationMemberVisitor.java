/*
 * Counterpart of the registration visitor: it unregisters a single change listener from each group
 * and item it visits, unregistering a group before running the base group visit.
 */
package cmd.acmd_util;

public class ListenerUnregistrationConfigurationMemberVisitor
extends AbstractConfigurationMemberVisitor
{
  public ListenerUnregistrationConfigurationMemberVisitor(IConfigurationMemberChangeListener listener)
  {
    listener_ = listener;
  }
  
  public void Visit(IConfigurationGroup group)
  {
    group.UnregisterConfigurationMemberChangeListener(listener_);
    super.Visit(group);
  }
  
  public void Visit(IConfigurationItem item)
  {
    item.UnregisterConfigurationMemberChangeListener(listener_);
  }
  
  private IConfigurationMemberChangeListener listener_;
}
