package com.dorvovo.watertouch;

import com.badlogic.gdx.c.a.b;
import com.badlogic.gdx.c.a.p;

public class WaterDrop extends p {

	@Override
	public void a() {
		super.a();
		// Setup runs only under this exact package name; otherwise nothing is started.
		if (this.getPackageName().equals("com.dorvovo.watertouch")) {
			b cfg = new b();
			cfg.v = true;
			cfg.h = false;
			a(new WaterDropListener(this), cfg);
		}
	}
}
