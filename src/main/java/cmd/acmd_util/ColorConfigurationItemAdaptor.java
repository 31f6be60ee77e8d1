/*
 * Keeps a colour in a configuration item as an "r,g,b,a" string whose four components are integers
 * from 0 to 255. It converts between that string, java.awt.Color and loosely written input. The
 * String and Color constructors normalize the value before passing a new BaseConfigurationItem to
 * the base class, while the IConfigurationItem constructor wraps an existing item as it is.
 * ItemToColor reads the string back, and ValidateItem and CorrectItem compare or replace the
 * stored value with its ParseColorString form.
 */
package cmd.acmd_util;

import java.awt.Color;
import java.io.IOException;
import java.util.StringTokenizer;

public class ColorConfigurationItemAdaptor extends BaseConfigurationItemAdaptor
{
  /**
   * Used both as the StringTokenizer delimiter set when splitting and as the separator when
   * joining.
   */
  public final static String COMPONENT_DELIMITER = ",";
  public final static String DEFAULT_RED = "0";
  public final static String DEFAULT_GREEN = "0";
  public final static String DEFAULT_BLUE = "0";
  /**
   * DefaultColorString joins these defaults into "0,0,0,255".
   */
  public final static String DEFAULT_ALPHA = "255";

  public final static int UPPER_LIMIT = 255; // upper limit on color component
  public final static int LOWER_LIMIT = 0;  // lower limit on color component

  protected ColorConfigurationItemAdaptor()
  {
    super();
  }

  public ColorConfigurationItemAdaptor(String param_name,
				       String param_value)
    throws IOException
  {
    super( new BaseConfigurationItem(param_name,
				     ColorConfigurationItemAdaptor.FormatColorValue(param_value)));
  }

  public ColorConfigurationItemAdaptor(String param_name,
				       Color param_value)
    throws IOException
  {
    super( new BaseConfigurationItem(param_name,
				     ColorConfigurationItemAdaptor.CreateColorString(param_value)));
  }

  public ColorConfigurationItemAdaptor(IConfigurationItem configuration_item_param)
    throws IOException
  {
    // The wrapped item's value is not normalized here; ValidateItem and CorrectItem can check it
    // later.
    super(configuration_item_param);
  }

  // get value of configuration item as a color
  public Color GetConfigurationItemColorValue()
  {
    return(ColorConfigurationItemAdaptor.ItemToColor(configurationItem_));
  }

  // set value of configuration item through a color
  public void SetConfigurationValue(Color color_value_param)
    throws IOException
  {
    this.setValue(ColorConfigurationItemAdaptor.CreateColorString(color_value_param));
  }

  /**
   * Normalizes through FormatColorValue, so unlike CorrectItem it also resolves a system property
   * name.
   */
  public String CleanValue(String param_value)
  {
    return(ColorConfigurationItemAdaptor.FormatColorValue(param_value));
  }


  // Format value param to an acceptable color param string
  public static String FormatColorValue(String color_value_param)
  {
    // Starts empty, and that empty string is what null or unparsable input returns.
    String formatted_value = new String();

    if (color_value_param != null) {
      // Color.getColor treats the text as a system property name and decodes that property as an
      // integer colour. It returns null when no such property holds a number, and then the text
      // itself is parsed as components.
      Color color = Color.getColor(color_value_param);
      if (color != null) {
	formatted_value = ColorConfigurationItemAdaptor.CreateColorString(color);
      }
      else {
	formatted_value = ColorConfigurationItemAdaptor.ParseColorString(color_value_param);
      }
    }
    return(formatted_value);
  }

  // Parse a color param in token format "r,g,b,a" into a normalized "r,g,b,a" string,
  // or an empty string if it is not valid.
  // Valid component values are in the range 0 up to 255 inclusive
  public static String ParseColorString(String color_value_param)
  {
    // StringTokenizer skips empty fields, so "1,,2,3,4" still yields four components and becomes
    // "1,2,3,4". Spaces around components are trimmed, so " 10, 20 ,30,255" becomes
    // "10,20,30,255". "1,2,3" or a component of 256 gives the empty string.
    String formatted_value = new String();
    StringTokenizer tokenizer =
      new StringTokenizer(color_value_param, ColorConfigurationItemAdaptor.COMPONENT_DELIMITER);

    if (tokenizer.countTokens() == 4) {
      String r = tokenizer.nextToken();
      String g = tokenizer.nextToken();
      String b = tokenizer.nextToken();
      String a = tokenizer.nextToken();
      try {
	int red = Integer.parseInt(r.trim());
	int green = Integer.parseInt(g.trim());
	int blue = Integer.parseInt(b.trim());
	int alpha = Integer.parseInt(a.trim());

	if (red >= ColorConfigurationItemAdaptor.LOWER_LIMIT &&
	    red <= ColorConfigurationItemAdaptor.UPPER_LIMIT &&
	    green >= ColorConfigurationItemAdaptor.LOWER_LIMIT &&
	    green <= ColorConfigurationItemAdaptor.UPPER_LIMIT &&
	    blue >= ColorConfigurationItemAdaptor.LOWER_LIMIT &&
	    blue <= ColorConfigurationItemAdaptor.UPPER_LIMIT &&
	    alpha >= ColorConfigurationItemAdaptor.LOWER_LIMIT &&
	    alpha <= ColorConfigurationItemAdaptor.UPPER_LIMIT) {
	  formatted_value = new String(red + ColorConfigurationItemAdaptor.COMPONENT_DELIMITER +
				       green + ColorConfigurationItemAdaptor.COMPONENT_DELIMITER +
				       blue + ColorConfigurationItemAdaptor.COMPONENT_DELIMITER + alpha);
	}
      }
      catch (NumberFormatException e) {
      }
    }
    return(formatted_value);
  }

  /**
   * Always writes the alpha component, so a Color built from red, green and blue alone writes 255.
   */
  public static String CreateColorString(Color color)
  {
    return(new String(color.getRed() + ColorConfigurationItemAdaptor.COMPONENT_DELIMITER +
		      color.getGreen() + ColorConfigurationItemAdaptor.COMPONENT_DELIMITER +
		      color.getBlue() + ColorConfigurationItemAdaptor.COMPONENT_DELIMITER +
		      color.getAlpha()));
  }

  public static String DefaultColorString()
  {
     return(new String(ColorConfigurationItemAdaptor.DEFAULT_RED +
		       ColorConfigurationItemAdaptor.COMPONENT_DELIMITER +
		       ColorConfigurationItemAdaptor.DEFAULT_GREEN +
		       ColorConfigurationItemAdaptor.COMPONENT_DELIMITER +
		       ColorConfigurationItemAdaptor.DEFAULT_BLUE +
		       ColorConfigurationItemAdaptor.COMPONENT_DELIMITER +
		       ColorConfigurationItemAdaptor.DEFAULT_ALPHA));
  }

  /**
   * Applies ParseColorString's checks but builds a Color. Returns null for a null item, a
   * component count other than four, a non-number, or a component outside 0 to 255.
   */
  public static Color ItemToColor(IConfigurationItem config_item_param)
  {
    Color color = null;
    if (config_item_param != null) {
       StringTokenizer tokenizer =
          new StringTokenizer(config_item_param.GetConfigurationValue(), ColorConfigurationItemAdaptor.COMPONENT_DELIMITER);
       if (tokenizer.countTokens() == 4) {
          String r = tokenizer.nextToken();
          String g = tokenizer.nextToken();
          String b = tokenizer.nextToken();
          String a = tokenizer.nextToken();
          try {
	    int red = Integer.parseInt(r.trim());
	    int green = Integer.parseInt(g.trim());
	    int blue = Integer.parseInt(b.trim());
	    int alpha = Integer.parseInt(a.trim());
	    
	    if (red >= ColorConfigurationItemAdaptor.LOWER_LIMIT &&
 		red <= ColorConfigurationItemAdaptor.UPPER_LIMIT &&
		green >= ColorConfigurationItemAdaptor.LOWER_LIMIT &&
		green <= ColorConfigurationItemAdaptor.UPPER_LIMIT &&
		blue >= ColorConfigurationItemAdaptor.LOWER_LIMIT &&
		blue <= ColorConfigurationItemAdaptor.UPPER_LIMIT &&
		alpha >= ColorConfigurationItemAdaptor.LOWER_LIMIT &&
		alpha <= ColorConfigurationItemAdaptor.UPPER_LIMIT) {
	      color = new Color(red, green, blue, alpha);
	    }
	 }
	 catch (NumberFormatException e) {
	 }
       }
    }
    return(color);
  }

  /**
   * True only when the stored text is already in normalized form. "10, 20,30,255" is a valid
   * colour yet fails because of its spaces. An empty value parses to an empty string and passes.
   */
  public boolean ValidateItem()
  {
     String config_value = this.configurationItem_.GetConfigurationValue();
     return(config_value.equals(ColorConfigurationItemAdaptor.ParseColorString(config_value)));
  }

  public void CorrectItem()
    throws IOException
  {
	// An invalid value is replaced by the empty string, which ItemToColor then reads as null.
	this.setValue(ColorConfigurationItemAdaptor.ParseColorString(this.configurationItem_.GetConfigurationValue()));
  }
}
