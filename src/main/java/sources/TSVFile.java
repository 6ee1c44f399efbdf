package sources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A class for reading TSV files with ALL variant data.
 * This basically just reads the file and returns the 'correct' data to represent 
 * the genome, combining the two alleles of the sample.
 */
public class TSVFile {
	int pos = 0;
	TSVAlleleReader aReader1;
	TSVAlleleReader aReader2;
	
	private boolean VERBOSE = false;
	
	public static final char eq = TSVLine.eq;
	public static final String eqStr = TSVLine.eqStr;
	public static final char noCall = TSVLine.noCall;
	public static final char del = TSVLine.del;
	public static final char err = TSVLine.err;
	
	boolean warnMismatch = true;
	
	/**
	 * Two readers over the same file, one per allele. On error the exception is printed and the
	 * readers stay unset.
	 */
	public TSVFile(File file) {
		try {
			aReader1 = new TSVAlleleReader(file, 1);
			aReader2 = new TSVAlleleReader(file, 2);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SeqFormatException e) {
			e.printStackTrace();
		}
	}
	
	public void setWarnMismatch(boolean warn) {
		warnMismatch = warn;
	}
	
	public void advanceTo(int position) throws IOException {
		aReader1.advanceTo(position);
		aReader2.advanceTo(position);
		pos = position;
	}
	
	
	/**
	 * Gives the reference character for the current position,
	 * as determined by looking for a reference in either allele.
	 * @return Returns the reference character for the current position. 
	 */
	public char getReferenceChar() {
		// Where both alleles carry a reference character they must agree, else
		// IllegalStateException; with neither it also throws.
		if (aReader1.charHasReference(pos)) {
			char r1 = aReader1.getReferenceChar(pos);
			
			if (aReader2.charHasReference(pos)) {
				char r2 = aReader2.getReferenceChar(pos);
				if (r1 != r2)
					throw new IllegalStateException("Reference characters disagree for this position");
				return r1;
			}
			else
				return r1;
		}
		else if (aReader2.charHasReference(pos)) 
			return aReader2.getReferenceChar(pos);
		
		throw new IllegalStateException("Unable to determine reference character for this position");
	}
	
	/**
	 * Get the types of the current variants.
	 * @return An array containing the type of mutation for both alleles at the current position
	 */
	public TSVLine.VarType[] getType() {
		return new TSVLine.VarType[] { aReader1.getType(), aReader2.getType() };
	}
	
	/**
	 * Read the next character returned by the file. Note that this may
	 * be a character which doesn't have a corresponding reference in
	 * the reference FASTA file.  If it should be, this character can be retrieved
	 * by calling getReferenceChar().
	 * 
	 * @return The next character in the file.
	 * @throws IOException
	 */
	public char nextChar() throws IOException {
		// Each reader first drops lines that end at or before pos, so it sits on the line covering
		// pos if there is one.
		while (aReader1.hasLine() && (aReader1.getEnd() <= pos)) {
			aReader1.advanceLine();
			if (VERBOSE) System.out.println("Advancing line reader 1");
		}
		while (aReader2.hasLine() && (aReader2.getEnd() <= pos)) {
			aReader2.advanceLine();
			if (VERBOSE) System.out.println("Advancing line reader 2");
		}
		
		char c0 = err;
		char c1 = err;
		
		// With no covering line the result stays err; c1 copies c0, so an allele lacking a line
		// for pos counts as agreeing.
		if (aReader1.hasChar(pos))
			c0 = aReader1.getChar(pos);
		c1 = c0;
		if (aReader2.hasChar(pos))
			c1 = aReader2.getChar(pos);
		
		// pos is advanced before returning, so later calls to getReferenceChar() and
		// charHasReference() see one past the character just read.
		pos++;
		
		// When the alleles differ, a no-call on one side with ref or no-call-rc on the other gives
		// '='. Anything else gives '?', with a warning only if neither side is a no-call and
		// warnMismatch is set.
		if (c0 != c1) {
			// if we have a reference allele, and the other is no-call, then this is a reference
			if ((aReader1.getType() == TSVLine.VarType.NOCALL) || 
				(aReader1.getType() == TSVLine.VarType.NOCALLRC)) {
				if ((aReader2.getType() == TSVLine.VarType.REF) ||
					(aReader2.getType() == TSVLine.VarType.NOCALLRC))
					return eq;
				else
					return noCall;
			}
			else if ((aReader2.getType() == TSVLine.VarType.NOCALL) || 
					(aReader2.getType() == TSVLine.VarType.NOCALLRC)) {
				if ((aReader1.getType() == TSVLine.VarType.REF) ||
					(aReader1.getType() == TSVLine.VarType.NOCALLRC))
					return eq;
				else
					return noCall;
			}
			else if (warnMismatch) {
				System.out.println("Warning, seq mismatch, c0=" + c0 + " c1=" + c1 + " pos: " + (pos-1) + " type0: " + 
						aReader1.getType() + " type1:" + aReader2.getType());
			}
			return noCall;
		}
		else
			return c0;
	}
		 
	/**
	 * No-ref must hold on both alleles or neither; a one-sided no-ref throws.
	 */
	public boolean isNoRef() {
		if (aReader1.getType() == TSVLine.VarType.NOREF) {
			if (aReader2.getType() == TSVLine.VarType.NOREF)
				return true;
			else
				throw new IllegalStateException("Alleles report different states regarding noref");
		}
		else if (aReader2.getType() == TSVLine.VarType.NOREF)
			throw new IllegalStateException("Alleles report different states regarding noref");
		return false;
	}
	
	
	public boolean charHasReference() {
		if ((aReader1.charHasReference(pos)) || (aReader2.charHasReference(pos))) 
			return true;
		return false;
	}
	
}
