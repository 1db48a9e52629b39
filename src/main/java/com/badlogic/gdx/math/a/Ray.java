package com.badlogic.gdx.math.a;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

public class Ray implements Serializable{
	static Vector3 tmp = new Vector3();

	public final Vector3 origin = new Vector3();
	public final Vector3 direction = new Vector3();

	public Ray () {
	}

	public Ray (Vector3 origin, Vector3 direction) {
		this.origin.set(origin);
		this.direction.set(direction).nor();
	}

	/**
	 * Equality and hashCode use the same two fields, origin and direction, so equal rays always hash alike.
	 */
	@Override
	public boolean equals (Object o) {
		if (o == this) return true;
		// An instance of a subclass is never equal to an instance of this class.
		if (o == null || o.getClass() != getClass()) return false;
		Ray ray = (Ray)o;
		return !direction.equals(ray.direction) ? false : (!origin.equals(ray.origin) ? false : true);
	}

	@Override
	public int hashCode () {
		final int prime = 73;
		int result = 1;
		result = prime * result + direction.hashCode();
		result = prime * result + origin.hashCode();
		return result;
	}

	@Override
	public String toString () {
		return "ray [" + origin + ":" + direction + "]";
	}
}
