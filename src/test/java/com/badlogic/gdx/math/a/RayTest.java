/*
 * Checks Ray equality: rays match when their origins match and their directions agree after
 * normalising, so (0,0,2) equals (0,0,1). An anonymous subclass is unequal in both directions,
 * which makes the class itself part of equality.
 */
package com.badlogic.gdx.math.a;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

public class RayTest {
    @Test
    public void equalityFollowsOriginAndNormalisedDirection() {
        Ray ray = new Ray(new Vector3(1, 2, 3), new Vector3(0, 0, 2));
        Ray same = new Ray(new Vector3(1, 2, 3), new Vector3(0, 0, 1));
        assertEquals(ray, same);
        assertEquals(ray.hashCode(), same.hashCode());
        assertNotEquals(ray, new Ray(new Vector3(1, 2, 4), new Vector3(0, 0, 1)));
        assertNotEquals(ray, new Ray(new Vector3(1, 2, 3), new Vector3(0, 1, 0)));
        Ray sub = new Ray(new Vector3(1, 2, 3), new Vector3(0, 0, 1)) {};
        assertNotEquals(ray, sub);
        assertNotEquals(sub, ray);
    }
}
