/*
 * A key made from an array of values that compares element by element with equals and hashes with
 * Arrays.hashCode, so equal keys have equal hash codes. It also carries an index that takes no
 * part in equality.
 */
package p.table;

/**
 * Una linea/key di sintesi
 */
class RowKey   
{
	private Object [] values;
	private int index;

	RowKey( Object [] values)
	{
		this.values = values;
	}
	
	@Override
	public boolean equals( Object o)
	{
		// Two null arrays are equal, and a null array never equals a non-null one. Arrays of
		// different lengths are unequal. s counts the matching elements from the start, so the
		// keys are equal only when every element matches. Example: [1, null] against [1, null]
		// gives s 2, so they are equal.
		boolean eq = false;
		if( o instanceof RowKey) {
			RowKey r = (RowKey) o;
			int s = 0;
			if( r.values == null) {
				// passa se tutti sono null
				eq = (values == null);
			}
			else if( values == null) {
				eq = false;
			}
			else if( r.values.length == values.length) {
				for( int i = 0; i < values.length; i++) {
					if( values[i] == null ? r.values[i] != null : !values[i].equals( r.values[i]))
						break;
					s++;
				}
				if( s == values.length)
					eq = true;
			}
		}
		return eq;
	}

	@Override
	public int hashCode()
	{
		return java.util.Arrays.hashCode( values);
	}

	/**
	 * The index is not used by equals or hashCode.
	 */
	public void setIndex( int index) { this.index = index; }
	public int getIndex() { return index; }
}
