/*
 * Visitor that registers a single change listener on each group and item it visits; for a group it
 * registers first and then runs the base class's group visit.
 */
package cmd.acmd_util;

public class ListenerRegistrationConfigurationMemberVisitor
extends AbstractConfigurationMemberVisitor
{
  public ListenerRegistrationConfigurationMemberVisitor(IConfigurationMemberChangeListener listener)
  {
    listener_ = listener;
  }
  
  public void Visit(IConfigurationGroup group)
  {
    group.RegisterConfigurationMemberChangeListener(listener_);
    super.Visit(group);
  }
  
  public void Visit(IConfigurationItem item)
  {
    
    item.RegisterConfigurationMemberChangeListener(listener_);
  }
  
  private IConfigurationMemberChangeListener listener_;
}
