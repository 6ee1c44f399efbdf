/*
 * Follows the lines of a variant file that belong to one allele, keeping the current line in
 * tsvLine. Lines marked for all alleles (allele 3) are accepted by every reader, so TSVFile can
 * run two readers, for alleles 1 and 2, over the same file. Callers move forward with advanceLine
 * or advanceTo and query the current line by position. Reading only goes forward and ends when
 * tsvLine becomes null.
 */
package sources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class TSVAlleleReader {
	BufferedReader reader = null;
	TSVLine tsvLine = null;
	final int allele;
	
	public TSVAlleleReader(File file, int allele) throws IOException, SeqFormatException {
		this.allele = allele;
		reader = new BufferedReader(new FileReader(file));
		advanceToFirstPos();
	}
	
	/**
	 * Moves forward until the current line covers pos (begin <= pos < end) or the file ends.
	 */
	public void advanceTo(int pos) throws IOException {
		while ((tsvLine != null) && (!tsvLine.contains(pos))) {
			advanceLine();
		}
	}
	
	public boolean hasLine() {
		if (tsvLine != null) 
			return true;
		return false;
	}
	
	public int getBegin() { return tsvLine.begin; }
	
	public int getEnd() { return tsvLine.end; }
	
	public TSVLine.VarType getType() { return (tsvLine == null) ? null : tsvLine.varType; }
	
	/**
	 * True for SNP and SUB lines, and for REF or NO-CALL lines whose ref text is non-empty and
	 * does not start with '='.
	 */
	public boolean charHasReference(int pos) {
		if (tsvLine == null)
			return false;
		if ((tsvLine.varType == TSVLine.VarType.NOCALL) &&
			(tsvLine.ref.length() > 0) && (!tsvLine.ref.startsWith(TSVLine.eqStr)))
			return true;
		if ((tsvLine.varType == TSVLine.VarType.REF) &&
			(tsvLine.ref.length() > 0) && (!tsvLine.ref.startsWith(TSVLine.eqStr)))
				return true;
		else if (tsvLine.varType == TSVLine.VarType.SNP)
			return true;
		else if (tsvLine.varType == TSVLine.VarType.SUB)
				return true;
		return false;
	}
	
	/**
	 * REF, NO-CALL and SUB lines index ref by pos-begin-1, so with begin 100, position 101 reads
	 * ref's first character; SNP always takes ref's first character; other types throw.
	 */
	public char getReferenceChar(int pos) {
		if ((tsvLine.varType == TSVLine.VarType.REF) && (!tsvLine.ref.startsWith(TSVLine.eqStr)))
			return tsvLine.ref.charAt(pos-tsvLine.begin-1);
		else if ((tsvLine.varType == TSVLine.VarType.NOCALL) && (!tsvLine.ref.startsWith(TSVLine.eqStr)))
			return tsvLine.ref.charAt(pos-tsvLine.begin-1);
		else if (tsvLine.varType == TSVLine.VarType.SNP)
			return tsvLine.ref.charAt(0);
		else if (tsvLine.varType == TSVLine.VarType.SUB) 
			return tsvLine.ref.charAt(pos-tsvLine.begin-1);
		else throw new IllegalStateException("Unable to determine reference character for this position");
	}

	public char getChar(int pos) {
		return tsvLine.getChar(pos);
	}
	
	/**
	 * Uses the same half-open range as TSVLine.contains.
	 */
	public boolean hasChar(int pos) {
		if ((tsvLine != null) && (pos >= tsvLine.begin) && (pos < tsvLine.end))
			return true;
		return false;
	}
	
	private void advanceToFirstPos() throws IOException, SeqFormatException {
		String line = reader.readLine();
		// The data begins after the first line starting with '>'; a first line of the other allele
		// is skipped as in advanceLine().
		while ((line != null) && (!line.startsWith(">"))) {
			line = reader.readLine();
		}
		if (line == null) 
			throw new SeqFormatException("Could not find beginning of data");
		
		tsvLine = new TSVLine(reader.readLine());
		if ((tsvLine.allele != allele) && (tsvLine.allele != 3))
			advanceLine();
	}
	
	public TSVLine advanceLine() throws IOException {
		String nextLine = reader.readLine();
		
		// At end of file tsvLine becomes null and hasLine() turns false; after that hasChar() and
		// charHasReference() give false and getType() null, and the other getters must not be called.
		if (nextLine == null) {
			tsvLine = null;
			return null;
		}
		
		int prevEnd = tsvLine.end;
		tsvLine = new TSVLine(nextLine);
		
		// keep advancing lines until we get to this allele
		while ((nextLine != null) && (tsvLine.allele != allele) && (tsvLine.allele != 3)) {
			nextLine = reader.readLine();
			if (nextLine == null)
				break;
			tsvLine = new TSVLine(nextLine);
		}
		
		// Reaching end of file while skipping other-allele lines also ends reading, as at the top
		// of the method.
		if (nextLine == null) 
			tsvLine = null;
		
		return tsvLine;
	}
}
