/*
 * Visual resource that also reads its frame limits from the max_time_frames and max_frames child
 * texts. A missing or non-integer value makes the constructor throw NumberFormatException.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.AnimationInterface;
import themeeditor.framework.doc.Theme;

public class Animation extends Visual implements AnimationInterface {

  protected int maxTimeFrame;
  protected int maxFrames;
  public Animation(Element theNode, Theme theTheme) {
    super(theNode ,theTheme);
    maxTimeFrame = Integer.parseInt(theNode.getChildTextTrim("max_time_frames"));
    maxFrames = Integer.parseInt(theNode.getChildTextTrim("max_frames"));
  }
}
