package util;

import java.util.Objects;

/**
 * Immutable pair; equals and hashCode compare both components, so pairs work as set elements.
 */
public class Pair<X, Y> {
	
	public final X x;
	public final Y y;
	
	public Pair(X x, Y y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof Pair) {
			Pair<?, ?> p = (Pair<?, ?>) o;
			return Objects.equals(x, p.x) && Objects.equals(y, p.y);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(x, y);
	}
}
