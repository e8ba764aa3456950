/*
 * Drives CRC with strings, nulls, a single byte and an ICDObject record. Each case is checked
 * against hand-computed 32-bit words, and the crc helper feeds all arguments to one CRC so the
 * byte position carries across calls.
 */
package ingen.oasis.specialization.hue.supervisor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import norian.cd.ICDObject;

import org.junit.jupiter.api.Test;

/** The checksum: bytes XORed into 32-bit words, high byte first, the position carried across calls. */
class CRCTest {
	static long crc(Object... ao) throws Exception {
		CRC crc = new CRC();
		for (Object o : ao)
			if (o instanceof ICDObject) crc.count((ICDObject) o);
			else crc.count(o);
		return crc.getCRC();
	}

	@Test
	void bytesAreXoredIntoWords() throws Exception {
		// "ABCD" is bytes 0x41 to 0x44 packed high byte first into one word.
		assertEquals(0x41424344L, crc("ABCD"));
		// A fifth byte starts the next word at its top byte and is XORed in, giving 0x45000000.
		assertEquals(0x41424344L ^ 0x45000000L, crc("ABCDE"));
		// null adds no bytes, and the position continues from "AB" into "CD", so the word is the
		// same as "ABCD".
		assertEquals(crc("ABCD"), crc("AB", null, "CD"));
		// Two identical words XOR to zero.
		assertEquals(0L, crc("ABCDABCD"));
		CRC crc = new CRC();
		crc.count((byte) 0x80);
		// Byte 0x80 fills the top byte, and the expected long shows the 32-bit word sign-extended
		// into the upper bits.
		assertEquals(0xFFFFFFFF80000000L, crc.getCRC());
		// getCount counts bytes fed in, here one.
		assertEquals(1, crc.getCount());
	}

	@Test
	void aRecordCountsEveryColumnButDownloadDate() throws Exception {
		ICDObject cdo = new ICDObject() {
			public String[] getColumns() {
				return new String[] { "PONumber", "DownloadDate", "Quantity", "Notes" };
			}

			public Object getByName(String strColumn) {
				return strColumn.equals("PONumber") ? "1001" : strColumn.equals("Quantity") ? 12 : strColumn.equals("Notes") ? null : "2026-12-01";
			}
		};
		// DownloadDate is skipped, null Notes adds nothing, and Quantity 12 counts as its text. So
		// the record equals the string "100112", which is "1001" followed by "12".
		assertEquals(crc("100112"), crc(cdo));
	}
}
