/* Stand-in for the host program's manufacturer-to-agent (o2o) document: what every document carries. */
package ingen.oasis.o2o;

import java.util.Date;

public interface IDocument {
	IParty getFrom();
	void setFrom(IParty party);
	String getFromDBID();
	void setFromDBID(String str);
	Date getDocumentDate();
	void setDocumentDate(Date date);
	String getProjectName();
	void setProjectName(String str);
	String getNotes();
	void setNotes(String str);
}
