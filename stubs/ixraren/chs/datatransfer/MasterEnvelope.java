/*
 * Stand-in for the host program's download folder ("OrderStatus", "Invoice", "RFQ", ...): the downloaded
 * documents that could not be applied. Each entry is a JSON file (kind, date, message, document) in the
 * folder <data file name>.envelopes/<name> beside the data file (ixraren.sql.RecordStore.getFile()); a
 * folder without a name files each entry in the folder of its kind (an invoice entry in "Invoice").
 */
package ixraren.chs.datatransfer;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class MasterEnvelope {

	final String strName;
	final File dir;
	final List<Envelope> al = new ArrayList<>();

	public MasterEnvelope(UserContext context, String strName) {
		this.strName = strName;
		dir = strName == null ? null : folder(strName);
		File[] afile = dir == null ? null : dir.listFiles((d, str) -> str.endsWith(".json"));
		try {
			for (int n = 0; afile != null && n < afile.length; n++)
				al.add(new Envelope(new JSONObject(Files.readString(afile[n].toPath(), StandardCharsets.UTF_8)), afile[n]));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		al.sort(Comparator.comparing(Envelope::getDate));
	}

	static File folder(String strName) {
		File fileData = RecordStore.getFile();
		if (fileData == null) return new File(System.getProperty("java.io.tmpdir"), "oasis.envelopes" + File.separator + strName);
		String strBase = fileData.getName().replaceFirst("\\.[^.]*$", "");
		return new File(fileData.getAbsoluteFile().getParentFile(), strBase + ".envelopes" + File.separator + strName);
	}

	public String getName() {
		return strName;
	}

	public List<Envelope> getTransactions() {
		return al;
	}

	/** Adds the entry, with the message, unless an entry of its kind holds the same document. */
	public boolean addTransactionNoDuplicate(Envelope env, String strMessage) {
		if (strName == null && !new MasterEnvelope(null, env.strType).addTransactionNoDuplicate(env, strMessage)) return false;
		for (Envelope e : al)
			if (e.strType.equals(env.strType) && e.strDocument.equals(env.strDocument)) return false;
		env.strMessage = strMessage;
		al.add(env);
		if (dir == null) return true;
		try {
			dir.mkdirs();
			env.file = File.createTempFile("entry", ".json", dir);
			Files.writeString(env.file.toPath(), env.toJSON().toString(2), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		return true;
	}

	public void remove(Envelope env) {
		al.remove(env);
		if (env.file != null) env.file.delete();
	}
}
