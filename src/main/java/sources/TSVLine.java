/*
 * Parses one whitespace-separated line of a variant file into immutable fields and maps a position
 * inside it to a sample character. Each line covers the half-open range [begin, end). getChar
 * gives '=' for reference, '?' for no-call or no-ref, '-' for deletions and the called bases
 * otherwise.
 */
package sources;

public class TSVLine {
	
	public static final char eq = '=';
	public static final String eqStr = "=";
	
	public static final char noCall = '?';
	public static final char del = '-';
	public static final char err = 'X';
		
	/**
	 * Each constant matches one type word in the seventh field, as mapped in getVarType; any other
	 * word throws.
	 */
	public enum VarType { SNP, DEL, INS, SUB, NOCALL, NOCALLRC, NOCALLRI, REF, NOREF }; 
	public final VarType varType;
	
	public final int locus;
	public final int allele;
	public final int begin;
	public final int end;
	
	public final String ref;
	public final String alleleSeq;

	public TSVLine(String line) {
		// Splits on single whitespace characters, so two adjacent separators give an empty token
		// and shift later fields; fields 1 and 3 are not read, and a line with fewer than nine
		// fields throws.
		String[] tokens = line.split("\\s");

		// load the simple values from the input line
		locus =  Integer.parseInt(tokens[0]);
		// allele can be either 1,2, or 'a' for 'all'
		if (tokens[2].startsWith("a"))
			this.allele = 3;
		else
			this.allele = Integer.parseInt(tokens[2]);

		begin = Integer.parseInt(tokens[4]);
		end = Integer.parseInt(tokens[5]);
		varType = getVarType(tokens[6]);
		
		ref = tokens[7];
		alleleSeq = tokens[8];
	}

	public boolean contains(int pos) {
		if ((begin <= pos) && (end > pos))
			return true;
		return false;
	}
	
	public char getChar(int pos) {
		char c = err;
		
		switch (varType) {
			// Only the first character of alleleSeq is used, whatever the position.
			case SNP : {
				c = alleleSeq.charAt(0);
				break;
			}
			case DEL : { c = del; 
				break;
			}
			case INS : {
				throw new IllegalStateException("Somehow we're in an insertion! This should never happen");
			}
			// Positions past the end of alleleSeq read as deletions: with begin 10 and alleleSeq
			// "AC", pos 10 gives 'A', pos 11 gives 'C' and pos 12 gives '-'.
			case SUB : {
				int charPos = pos-begin;
				if (charPos < 0)
					throw new IllegalStateException("Can't access char at pos " + charPos + 
													" in substitution region");
				if (charPos >= alleleSeq.length())
					c = del;
				else
					c = alleleSeq.charAt(charPos);
				break;
			}
			case NOCALL: case NOCALLRC : case NOCALLRI : c = noCall; 
				break;
			case REF : {
				c = eq;
				break;
			}
			case NOREF : c = noCall;
				break;
		}

		return c;
	}

	private VarType getVarType(String typeStr) {
		if (typeStr.equals("ref"))
			return VarType.REF;
		else if (typeStr.equals("snp"))
			return VarType.SNP;
		else if (typeStr.equals("no-ref"))
			return VarType.NOREF;
		else if (typeStr.equals("no-call"))
			return VarType.NOCALL;
		else if (typeStr.equals("no-call-rc"))
			return VarType.NOCALLRC;
		else if (typeStr.equals("no-call-ri"))
			return VarType.NOCALLRI;
		else if (typeStr.equals("sub"))
			return VarType.SUB;
		else if (typeStr.equals("del"))
			return VarType.DEL;
		else if (typeStr.equals("ins"))
			return VarType.INS;
		else
			throw new IllegalArgumentException("Unknown sequence var type: " + typeStr);
	}

	@Override
	public String toString() {
		return "begin: " + begin + " end: " + end + " type: " + varType + " allele: " + allele + " ref: " + ref;
	}
}
