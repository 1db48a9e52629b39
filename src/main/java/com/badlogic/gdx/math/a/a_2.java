package com.badlogic.gdx.math.a;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

public class a_2 implements Serializable{
	static Vector3 c = new Vector3();

	public final Vector3 a = new Vector3();
	public final Vector3 b = new Vector3();

	public a_2 () {
	}

	public a_2 (Vector3 origin, Vector3 direction) {
		this.a.set(origin);
		this.b.set(direction).nor();
	}

	/**
	 * Equality and hashCode use the same two fields, a and b, so equal rays always hash alike.
	 */
	@Override
	public boolean equals (Object o) {
		if (o == this) return true;
		// An instance of a subclass is never equal to an instance of this class.
		if (o == null || o.getClass() != getClass()) return false;
		a_2 ray = (a_2)o;
		return !b.equals(ray.b) ? false : (!a.equals(ray.a) ? false : true);
	}

	@Override
	public int hashCode () {
		final int prime = 73;
		int result = 1;
		result = prime * result + b.hashCode();
		result = prime * result + a.hashCode();
		return result;
	}

	@Override
	public String toString () {
		return "ray [" + a + ":" + b + "]";
	}
}
