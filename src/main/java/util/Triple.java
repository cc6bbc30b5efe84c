package util;

import java.util.Objects;

/**
 * Immutable triple; equals and hashCode compare all three components. toString gives "(x, y, z)",
 * which the step texts print.
 */
public class Triple<X, Y, Z> {
	
	public final X x;
	public final Y y;
	public final Z z;
	
	public Triple(X x, Y y, Z z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof Triple) {
			Triple<?, ?, ?> t = (Triple<?, ?, ?>) o;
			return Objects.equals(x, t.x) && Objects.equals(y, t.y) && Objects.equals(z, t.z);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(x, y, z);
	}
	
	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
