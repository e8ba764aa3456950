/*
 * Listens to a bid project editor's transaction set and warns about D codes on row updates. The
 * warning opens for a quote line whose manufacturer has an HLI-SAP or HUE specialization module, a
 * D-L specialization, and a part number starting with DLS, D1, D2 or D3. It appears at most once
 * per listener, and only for a part number not already stored in the line's Rep5Estimate.
 */
package ingen.oasis.specialization.hue.quotes.dle;

import ingen.oasis.projects2.editor.bid.ProjectEditorBid;
import ingen.oasis.quotes2.data.QUOTELINE;

import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.util.Debug;
import ixraren.util.StringExtras;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProjectEditorBidActionListener implements ActionListener {

  ProjectEditorBid peb;
  /**
   * Set before the warning opens, so later row updates on the same editor never show it again,
   * even for other part numbers.
   */
  boolean bShown = false;

  public ProjectEditorBidActionListener(ProjectEditorBid peb) {
    this.peb = peb;
  }

  public void actionPerformed(ActionEvent e) {
    String str = e.getActionCommand();
    if (!bShown && str.equals("SetRowUpdate")) {
      try {
        if (e.getSource() instanceof QUOTELINE) {
          QUOTELINE line = (QUOTELINE) e.getSource();
          CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(peb.getContext(),
                  line.getManufacturerID());
          // Module and specialization are null-checked first because equals, startsWith and
          // contains are called on them below.
          if (mfg != null) {
            if (mfg.getSpecializationModule() != null) {
              if (mfg.getSpecialization() != null) {
                if (mfg.getSpecializationModule().equals("HLI-SAP") || mfg.getSpecializationModule().startsWith("HUE")) {
                  if (mfg.getSpecialization().contains("D-L")) {
                    if (line.getPartNumber().startsWith("DLS") || line.getPartNumber().startsWith("D1")
                            || line.getPartNumber().startsWith("D2") || line.getPartNumber().startsWith("D3")) {
                      // Warn once per part number; the part number is remembered in Rep5Estimate
                      if (!StringExtras.isEqualNULL(line.getPartNumber(), line.getRep5Estimate())) {
                        bShown = true;
                        DLE_D_CODES_Warning.activate(peb);
                        // Example: part D2X with an empty Rep5Estimate shows the warning and then
                        // stores D2X there.
                        line.setRep5Estimate(line.getPartNumber());
                      }
                    }
                  }
                }
              }
            }
          }
        }
      } catch (Exception ex) {
        Debug.log(ex);
      }
    }
  }
}
