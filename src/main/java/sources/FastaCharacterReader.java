/*
 * Streams the sequence characters of a FASTA file one at a time, crossing line breaks and skipping
 * blank and '>' lines, so later records continue the same stream. The constructor positions on the
 * first data line, nextChar reads forward, and advanceTo reopens the file to jump to an absolute
 * position.
 */
package sources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FastaCharacterReader {
	BufferedReader reader = null;
	File inputFile = null;
	private String currentLine = null;
	private int lineCount = 0;
	private int lineIndex = 0;
	private boolean skipNs = true;
	
	public FastaCharacterReader(File fastaFile) {
		inputFile = fastaFile;
		try {
			reader = new BufferedReader(new FileReader(fastaFile));
			currentLine = reader.readLine();
			lineCount++;
			// Skips leading blank lines; the first non-blank line is taken as the header, and the
			// line after it becomes the first data line.
			while ((currentLine != null) &&
					(currentLine.trim().length() == 0) &&
					(!currentLine.trim().startsWith(">"))) {
				currentLine = reader.readLine();
				lineCount++;
			}
			
			if (currentLine == null) 
				throw new SeqFormatException("Cannot find data in fasta file");
			
			currentLine = reader.readLine();
			lineCount++;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SeqFormatException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Restarts from the top of the file, skips whole lines while they end before pos, and steps
	 * through the rest with nextChar; with 60-character lines and pos 130, two lines are skipped
	 * (curPos 120) and ten characters are read.
	 */
	public void advanceTo(int pos) throws SeqFormatException  {
		try {
			reader.close();

			lineCount = 0;
			reader = new BufferedReader(new FileReader(inputFile));
			currentLine = reader.readLine();
			lineCount++;
			lineIndex = 0;
			while ((currentLine != null) &&
					(currentLine.trim().length() == 0) &&
					(!currentLine.trim().startsWith(">"))) {
				currentLine = reader.readLine();
				lineCount++;
			}
			
			if (currentLine == null) 
				throw new SeqFormatException("Cannot find data in fasta file");
			
			currentLine = reader.readLine();
			lineCount++;
			
			int curPos = 0;
			int lineLength = currentLine.trim().length();
			while (curPos + lineLength < pos) {
				curPos += lineLength;
				currentLine = reader.readLine();
				lineCount++;
				while ((currentLine != null) &&
						((currentLine.trim().length() == 0) ||
						 (currentLine.startsWith(">")))) {
					currentLine = reader.readLine();
					lineCount++;
				}
				lineLength = currentLine.trim().length();
			}
			if (curPos > pos) 
				throw new IllegalStateException("Advanced past desired position");
			
			while (curPos < pos) {
				this.nextChar();
				curPos++;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getLineNumber() {
		return lineCount;
	}
	
	public char nextChar() throws IOException {
		char c = readNextChar();
		
		// skipNs is private and never cleared, so every 'N' is passed over.
		while (skipNs && c=='N') {
			c = readNextChar();
		}

		return c;
	}
	
	private char readNextChar() throws IOException {
		char c = currentLine.charAt(lineIndex);
		lineIndex++;
		
		// After a line's last character the next data line is loaded at once, so hasNext turns
		// false as soon as the final character is returned.
		if (lineIndex == currentLine.length()) {
			currentLine = reader.readLine();
			lineCount++;
			while ((currentLine != null) &&
					((currentLine.trim().length() == 0) ||
							(currentLine.startsWith(">")))) {
				currentLine = reader.readLine();
				lineCount++;
			}
			lineIndex = 0;
		}
		return c;

	}

	
	public boolean hasNext() {
		if (this.currentLine != null)
			return true;
		return false;
	}
}
