/*
 * Accumulates a byte count and an XOR checksum of 32-bit words over values, strings, byte arrays
 * or every column of a record except DownloadDate.
 */
package ingen.oasis.specialization.hue.supervisor;

import norian.cd.ICDObject;

/**
* Reusable checksum calculator that XORs bytes into 32 bit words.
**/
public class CRC
{
	long nCount = 0;
	long nCRC = 0;
	long nWord;
	int nByte = 0;

	public CRC()
	{
	}

	public long getCount()
	{
		return nCount;
	}

	public long getCRC()
	{
		return nCRC;
	}

	public void count( ICDObject cdo ) throws Exception
	{
		for( String strCol : cdo.getColumns() )
			if( !strCol.equals( "DownloadDate" ) )
				count( (Object) cdo.getByName( strCol ) );
	}

	public void count( Object o )
	{
		// A null value adds nothing, not even to the count.
		if( o != null )
			count( o.toString() );
	}

	public void count( String s )
	{
		count( s.getBytes() );
	}

	public void count( byte[] buffer )
	{
		for( int nIndex = 0; nIndex < buffer.length; nIndex++ )
			count( buffer[ nIndex ] );
	}

	public void count( byte b )
	{
		// Bytes are XORed at shifts 24, 16, 8 and 0 in rotation, so bytes 1, 2, 3, 4 give
		// 0x01020304. A negative byte is sign-extended, so it sets the higher bits too.
		nCount++;
		switch( nByte )
		{
		case 0:
			nByte = 1;
			nWord = b;
			nWord <<= 24;
			nCRC ^= nWord;
			break;
		case 1:
			nByte = 2;
			nWord = b;
			nWord <<= 16;
			nCRC ^= nWord;
			break;
		case 2:
			nByte = 3;
			nWord = b;
			nWord <<= 8;
			nCRC ^= nWord;
			break;
		case 3:
			nByte = 0;
			nWord = b;
			nCRC ^= nWord;
			break;
		}
	}
}
