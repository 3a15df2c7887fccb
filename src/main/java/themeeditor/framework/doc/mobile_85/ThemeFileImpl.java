/*
 * Reuses the parent's open and save unchanged, so this theme format also reads its color scheme
 * from SkinScheme.col and writes its config as config.spc. Only the constructor is added.
 */
package themeeditor.framework.doc.mobile_85;

import java.io.IOException;
import java.text.ParseException;

import themeeditor.components.PackedFile;
import themeeditor.framework.doc.ConfigSTC;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupDefinition;

public class ThemeFileImpl extends themeeditor.framework.doc.mobile_75.ThemeFileImpl {

  public ThemeFileImpl(PackedFile phSDT, MobileGroup mg, MobileGroupDefinition mobileGroupDefinition, ConfigSTC configSTC) throws ParseException, IOException {
    super(phSDT,mg, mobileGroupDefinition, configSTC);
  }

} // end class
