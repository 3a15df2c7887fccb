/*
 * Setting element whose allowed values come from the allowed_value child nodes, trimmed and kept
 * in document order. The constructor then calls clear. getCurrentValueIndex maps the current value
 * back to its position in that list.
 */
package themeeditor.framework.doc.resources;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import themeeditor.framework.SettingInterface;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

/**
 * Setting whose value is chosen from a list of allowed values.
 */
public final class Setting extends FormatElement implements SettingInterface {

  private String allowedValues[];


  public Setting(Element theNode, Theme theTheme) {
    super(theNode, theTheme);
    List nodes = theNode.getChildren("allowed_value");
    allowedValues = new String[nodes.size()];
    int counter = 0;
    for (Iterator it = nodes.iterator(); it.hasNext();) {
      Element child = (Element)it.next();
      allowedValues[counter] = child.getTextTrim();
      counter++;
    } // end for
    clear();
  } // end Setting()


  /** (non-Javadoc)
   * @see themeeditor.framework.SettingInterface#getAllowedValues()
   */
  public String[] getAllowedValues() {
    return allowedValues;
  } // end getAllowedValues()


  public int getCurrentValueIndex() {
    int result = -1;
    if (allowedValues != null) {
      int len = allowedValues.length;
      for (int i=0; i < len; i++) {
        // Linear search that returns the first exact match. With allowed values {"On", "Off"} and
        // value "Off" the result is 1, and a value not in the list gives -1.
        if (allowedValues[i].equals(value)) {
          result = i;
          break;
        } // end if
      } // end for
    } //end if
    return result;
  } // end getCurrentValueIndex


  public boolean isCorrect() {
    // Fails only when the setting is mandatory and empty. The warning interface, when present, is
    // told the result either way.
    boolean localIsCorrect = !(mandatory && isEmpty());
    if(null != warningInterface)
      if (localIsCorrect)
        warningInterface.ok(this);
      else
        warningInterface.bad(this,"Setting.error_not_correct",null);
    changedSinceLastCorrect = false;
    return localIsCorrect;
  }

  protected void dispose() {
    int len = allowedValues.length;
    for (int i=0; i < len; i++)
      allowedValues[i] = null;
    // After dispose the array is null, which getCurrentValueIndex handles by returning -1.
    allowedValues = null;
    super.dispose();
  } // end dispose()

} // end class
