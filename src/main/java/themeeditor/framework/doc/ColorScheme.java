package themeeditor.framework.doc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.exception.TENumberFormatException;
import themeeditor.framework.exception.TEParseException;

/**
 * In-memory color table of [r, g, b, a] entries indexed by color index, read from or written to
 * the text format described in saveTo.
 */
public class ColorScheme {

	
	//== members

	// A ColorScheme file starts with "ColorScheme "
	protected final static byte[] FILE_HEADER = new byte[] { 67, 111, 108, 111, 117, 114, 83, 99, 104, 101, 109, 101, 32 };

	/**
	 * These defaults are what gets written when the scheme is built from a theme; parsing replaces
	 * them with the file's values.
	 */
	protected int m_ID= 5;
	protected String m_Name;

	protected int m_Version_Major = 1;
	protected int m_Version_Minor = 2;
	
	// contains [r, g, b, a] entries, indexed by color index.
	protected List m_ColorList;
	protected Color [] colors;

	
	
	//== constructor
	private ColorScheme() { }
	
	/**
	 * The stream is always closed here, even when parsing fails; close errors are only logged.
	 */
	public ColorScheme (InputStream input) throws TEParseException {
		this();
		m_ColorList = new ArrayList(60);
		try {
			build(input);
		}
		finally {
			try {
				input.close();
			}
			catch (IOException ex) {
				System.out.println("Ignoring exception on closing a ColorScheme file :" + ex);
				ex.printStackTrace(System.err);
			}
		}
	}
	
	// both arrays and list are of same size !!!
	public ColorScheme (String aName, ThemeElement [] array) {
		this();
		int s = array.length;
		List colorList = new ArrayList(array.length);
		// The list is pre-filled with placeholders so set(index) works in any order. Every element
		// must be a Color whose index() is below array.length.
		Object o = new Object();
		for (int i=0; i<array.length; i++) colorList.add(o);
		java.awt.Color c;
		Color col;
		int [] comp;
		
		for (int i=0; i<s; i++) {
			col = (Color)array[i];
			comp = new int[4];
			c = col.getColor();
			comp[0] = c.getRed();
			comp[1] = c.getGreen();
			comp[2] = c.getBlue();
			comp[3] = c.getAlpha();
			colorList.set(col.index(), comp);
		}
			
		m_Name = aName;
		m_ColorList = colorList;		
	}
		
	// both arrays and list are of same size !!!
	public ColorScheme (String aName, List aColorList) {
		this();
		m_Name = aName;
		// A copy, so dispose clears none of the caller's entries.
		m_ColorList = new ArrayList(aColorList);
	}
	

	
	//== persistence
	
	private char toDigit(int i) {
		// 48 is the code of '0', so i must be 0 to 9.
		return (char) (48 + i);
	}
	
	/**
	 * Keeps only the last three decimal digits: 7 gives "007", 1234 gives "234". Values 0 to 255
	 * always fit.
	 */
	private String intToStr3digits(int i) {
		int hun, ten, dig;
		hun = ((i/100) % 10);
		ten = ((i/10) %  10);
		dig = (i%10);
		StringBuffer buf = new StringBuffer();
		buf.append(toDigit(hun));
		buf.append(toDigit(ten));
		buf.append(toDigit(dig));
		return buf.toString();
	}
	
	private long calcCRC(String input) {
		CRC32 crc = new CRC32();
		crc.reset();
		crc.update(input.getBytes());
		return crc.getValue();
	}
	
	public void saveTo(OutputStream output) throws IOException {
		/*
		ColorScheme files are structured as follows:
		
		ColorScheme <Name>
		ID <ID No>
		Version <Major ver no.>.<Minor ver no.>
		Length <No. of Bytes>
		CRC <Checksum>
		Data
		:
		:
		::::::::::::::
		
		data line number identifies index of colour
		
		First line of data identifies colour of control index [0]
		2nd line of data identifies colour of control index [1]
		etc.
		
		Each line (16 Bytes, incl. EOL marker)
		
		<Red 000..255><space><Green 000..255><space><Blue 000..255><space><Alpha 000..255><EOL>
		
		<EOL> = "\n"
		*/
		
	
		output.write(FILE_HEADER);
		// The name ends at the first newline, which is how parseHeader reads it back.
		output.write(m_Name.getBytes("ASCII"));
		output.write("\n".getBytes());
		
		String ID_text, Ver_text, Length_text, CRC_text, Data_text;
		
		ID_text = "ID      " + m_ID + "\n";
		Ver_text = "Version " + m_Version_Major + "." + m_Version_Minor + "\n";
		
		// for example there are 35 colours, so complete Data will be 35*16 bytes
		int sLength = m_ColorList.size();
		// 16 bytes per line: 4 three-digit fields, 3 spaces and "\n". For 35 colors that is 560.
		Length_text = "Length  " + (16*sLength) + "\n";
		
		StringBuffer buf = new StringBuffer();
		int [] comp;
		
		for (int i=0; i<sLength; i++) {
			// next line
			comp = (int[]) m_ColorList.get(i);
			buf.append(intToStr3digits(comp[0])+" "+intToStr3digits(comp[1])+" "+intToStr3digits(comp[2])
					+" "+intToStr3digits(comp[3])+"\n");		
		}
	
		Data_text = buf.toString();
		// The CRC is taken before "Data\n" is prepended, so it covers only the color lines, as
		// parseData checks.
		CRC_text = "CRC     " + Long.toString(calcCRC(Data_text)) + "\n";
		Data_text = "Data\n" + Data_text;
		
		output.write(ID_text.getBytes());
		output.write(Ver_text.getBytes());
		output.write(Length_text.getBytes());
		output.write(CRC_text.getBytes());
		output.write(Data_text.getBytes());
		// The stream is closed here; callers must not write to it afterwards.
		output.close();
	}

	/**
	 * Returns the stored array itself; index must be below size().
	 */
	public int [] get(int index) {
		return (int []) m_ColorList.get(index);
	}
	
	public java.awt.Color getAsColor(int index) {
		int [] comp = (int []) m_ColorList.get(index);
		return new java.awt.Color (comp[0], comp[1], comp[2], comp[3]);
	}
	
	public int size() {
		return m_ColorList.size();
	}


	/**
	 * Any failure, including the specific parse errors, is rethrown as one invalid-file exception
	 * carrying the inner message.
	 */
	private void build(InputStream input)  throws TEParseException {
		try {
			parseHeader(input);  // 1st line, with name
			parseId(input);      // 2nd line, id
			parseVersion(input); // 3rd line
			
			// length and crc are used for checking the integrity of data

			int dataLength = parseLength(input);
			long dataCrc = parseCrc(input);
					
			parseData(input, dataLength, dataCrc); // data values
		}
		catch (Exception ex) {
			throw new TEParseException("parseException.invalid_color_scheme_file", 0, new Object[] { ex.getMessage() });
		}
	}
	
	private void parseHeader(InputStream input) throws IOException, TEParseException {
		// compare file header.
		byte[] buf = new byte[FILE_HEADER.length];
		// A stream, such as one unpacking an archive, may hand over fewer bytes at once, so the
		// header is read until it is whole.
		input.readNBytes(buf, 0, buf.length);
		if (!Arrays.equals(FILE_HEADER, buf)) {
			throw new TEParseException("parseException.not_a_color_scheme_file", 0, null);
		}
		// The name is the rest of the first line after the header bytes.
		m_Name = readLine(input);
	}
	
	private void parseId(InputStream input) throws IOException, TEParseException {
		String ln = readLine(input); // next line
		if (!ln.startsWith("ID")) {
			throw new TEParseException("parseException.corrupted_color_scheme_file_id", 0, null);
		}
		// The value is the text after the last space, so "ID      5" gives 5 however wide the
		// padding.
		int lastSpaceIndex = ln.lastIndexOf(' ');
		try {
			m_ID = Integer.parseInt(ln.substring(lastSpaceIndex + 1)); // id
		} catch (NumberFormatException e) {
			throw new TEParseException("parseException.corrupted_color_scheme_file_idValue", 0, null);
		}
	}
	
	private void parseVersion(InputStream input) throws IOException, TEParseException {
		String ln = readLine(input); // next line	
		if (!ln.startsWith("Version")) { // check
			throw new TEParseException("parseException.corrupted_color_scheme_file_version", 0, null);
		}
		int lastSpaceIndex = ln.lastIndexOf(' ');
		// "Version 1.2" gives major 1 and minor 2. Without a dot the substring call throws, and
		// build() turns that into a parse error.
		int lastDotIndex = ln.indexOf('.');
		try {		
			m_Version_Major = Integer.parseInt(ln.substring(lastSpaceIndex + 1, lastDotIndex)); // major ver no.
			m_Version_Minor = Integer.parseInt(ln.substring(lastDotIndex + 1)); // minor ver no.
		} catch (NumberFormatException e) {
			throw new TEParseException("parseException.corrupted_color_scheme_file_versionValue", 0, null);
		}
	}
	
	private int parseLength(InputStream input) throws IOException, TEParseException {
		int dLength = -1;
		String ln = readLine(input); // next line
		if (!ln.startsWith("Length")) {
			throw new TEParseException("parseException.corrupted_color_scheme_file_length", 0, null);
		}
		int lastSpaceIndex = ln.lastIndexOf(' ');
		try {		
			dLength = Integer.parseInt(ln.substring(lastSpaceIndex + 1)); // therefore data length
		} catch (NumberFormatException e) {
			throw new TEParseException("parseException.corrupted_color_scheme_file_lengthValue", 0, null);
		}
		return dLength;
	}
	
	private long parseCrc(InputStream input) throws IOException, TEParseException {
		long dCrc = -1l;
		String ln = readLine(input); // next line
		if (!ln.startsWith("CRC")) {
			throw new TEParseException("parseException.corrupted_color_scheme_file_crc", 0, null);
		}
		int lastSpaceIndex = ln.lastIndexOf(' ');
		try {		
			dCrc = Long.parseLong(ln.substring(lastSpaceIndex + 1)); // data crc
		} catch (NumberFormatException e) {
			throw new TEParseException("parseException.corrupted_color_scheme_file_crcValue", 0, null);
		}
		return dCrc;
	}
	
	private void parseData(InputStream input, int dLength, long dCrc) throws IOException, TEParseException {
		if (!readLine(input).equals("Data")) {
			throw new TEParseException("parseException.corrupted_color_scheme_file_noData", 0, null);
		}
		try {		
			// read all data (dLength / 16), the crc is checked at the end

			byte[] buf = new byte[16];
			CRC32 crc = new CRC32();
			crc.reset();
			
			int readBytes = 0;
			// Each pass consumes one 16-byte line as entry i. Length 560 gives 35 entries.
			for (int i=0; readBytes < dLength; i++) { // read data or fail, 16 bytes x no.     
				try {
					// Read until the line is whole or the stream ends; nothing left is a short file.
					int read = input.readNBytes(buf, 0, buf.length);
					if (read == 0) {
						throw new TEParseException("parseException.corrupted_color_scheme_file_shortData", 0, null);
					}
					readBytes += read;
				}
				catch (IOException ex) {
					throw new TEParseException("parseException.corrupted_color_scheme_file_shortData", 0, null);
				}
				crc.update(buf);
				int[] newOldColor = new int[4];
				// Each component must be three digits with a value from 0 to 255; anything else
				// aborts the whole file.
				for (int j=0; j<4; j++) { // read integer
					try {
						newOldColor[j] = parseInteger(j, buf);
						if (newOldColor[j] < 0) {
							throw new TENumberFormatException("numberFormatException.value_not_in_range", null);
						}
						else if (newOldColor[j] > 255) {
							throw new TENumberFormatException("numberFormatException.value_not_in_range", null);
						}                    
					}
					catch (TENumberFormatException e) {
						throw new TEParseException("parseException.corrupted_color_scheme_file_invalidDataEntry", readBytes, new Object[] { e, new Integer(j), new Integer(readBytes/16) });  // invalid parsing
					}                
				}
				// Entries are added in file order, so data line i becomes color index i.
				m_ColorList.add(i, newOldColor);
			}
			// The CRC is checked only after all lines are read, against the value from the CRC
			// line.
			if (dCrc != crc.getValue()) { // data does not match its crc
				throw new TEParseException("parseException.corrupted_color_scheme_file_CRCError", 0, null);
			}

		}
		catch (Exception ex) {
			// Every inner failure is wrapped again here, and build() wraps it once more.
			throw new TEParseException("parseException.corrupted_color_scheme_file", 0, new Object[] { ex });
		}
	}
	
	// reads the 3-digit value at position offset of a data line, last digit first
	private int parseInteger(int offset, byte [] data) {
		int result = 0;
		// The last digit of component n sits at 2 + 4n (offsets 2, 6, 10, 14). Digits are weighted
		// 1, 10, 100 going left, so "255" gives 5 + 50 + 200.
		int jmp = 2 + 4*offset;
		
		for (int i=0; i<3; i++) {
			if(!Character.isDigit((char) data[jmp])) {
				String s = new String(data);
				throw new TENumberFormatException("numberFormatException.non_digit_found_in_string", new Object[] { new Character((char) data[jmp]), new Integer(jmp), s.trim() });
			}
			else {
				result += (data[jmp] - 48)*(Math.pow(10d, i));
			}
			jmp--;
		}
		return result;
	}
	
	/**
	 * Reads up to "\n", which is consumed but not returned; end of stream also ends the line. Each
	 * byte becomes one char.
	 */
	private String readLine(InputStream input) throws IOException {
		StringBuffer str = new StringBuffer();
		int charBuf = input.read();
	
		while (charBuf != '\n' && charBuf != -1){
			str.append((char) charBuf);
			charBuf = input.read();
		}
		return str.toString();
	}

	//== Disposed
	
	protected void dispose() {
		m_Name = null;
		m_ColorList.clear();
		m_ColorList = null;
	}

	/**
	 * dispose() nulls the list, so get() and size() fail after this.
	 */
	public void finalize() {
		dispose();
	}
	
}
